/*
 * One page of the user's rewards as nested types: the page's rows and its last-page flag. The
 * caller keeps loading pages until isLast is "1".
 */
package com.elrira.master.client.entity.gamecenter;

import java.util.List;

/**
 * The reply of audition/award/list: one page of the user's rewards.
 */
public class WinRewardBean {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private List<ListBean> list;
        /** "1" on the last page. */
        private String isLast;

        public List<ListBean> getList() {
            return list;
        }

        public String getIsLast() {
            return isLast;
        }

        /**
         * One reward. state: "1" to claim, "2" claimed (the game's download is next), "3" all
         * done.
         */
        public static class ListBean {
            private String awardId;
            private String name;
            private String icon;
            /**
             * The one mutable field, so a row can move from claim to claimed in place after a
             * successful request.
             */
            private String state;
            /**
             * A min and max pair; nothing here checks that min is no more than max.
             */
            private int receive_min_count;
            private int receive_max_count;

            public String getAwardId() {
                return awardId;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public int getReceive_min_count() {
                return receive_min_count;
            }

            public int getReceive_max_count() {
                return receive_max_count;
            }
        }
    }
}
