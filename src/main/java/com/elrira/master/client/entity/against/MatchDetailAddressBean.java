/*
 * The venues of one area code as nested types: the reply holds a single object, which holds the
 * list.
 */
package com.elrira.master.client.entity.against;

import java.io.Serializable;
import java.util.List;

/**
 * The reply of /matchPlace/list: the venues of an area code, with the match time
 * ("yyyy-MM-dd HH:mm:ss") and the distance in km. A venue goes back to the bracket screen as a
 * Serializable extra.
 */
public class MatchDetailAddressBean {
    /**
     * Only the innermost ListBean is Serializable; the wrappers never travel in an Intent.
     */
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Static nesting means serializing a venue does not pull in an enclosing instance, which
         * would fail, since the outer types are not Serializable.
         */
        public static class ListBean implements Serializable {
            private String id;
            private String name;
            private String address;
            /**
             * A String in the format above; it is never parsed here.
             */
            private String match_time;
            /**
             * A String, so sorting or comparing distances needs parsing first; for example, "1.5"
             * and "12" order wrongly as text.
             */
            private String distance;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getMatch_time() {
                return match_time;
            }

            public String getDistance() {
                return distance;
            }
        }
    }
}
