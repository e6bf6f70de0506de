/*
 * One page of the user's coin history as nested types: its rows and a last-page flag, so paging
 * stops once isLast is "1".
 */
package com.elrira.master.client.entity.goldcoinrecharge;

import java.util.List;

/**
 * The reply of mall/coin/order/item: one page of the user's coin history.
 */
public class GoldCoinRechargeDetailBean {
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

        /** One movement of coins; direction "1" adds them, "2" takes them. */
        public static class ListBean {
            private String title;
            private String date;
            /**
             * The coin count itself carries no sign; direction alone tells which way the coins
             * moved. For example, direction "2" with coin 50 means 50 coins taken.
             */
            private String direction;
            /**
             * An int count, while direction stays a String compared as text.
             */
            private int coin;

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public String getDirection() {
                return direction;
            }

            public int getCoin() {
                return coin;
            }
        }
    }
}
