/*
 * Provinces with their cities and area codes for the venue picker, as nested read-only types, plus
 * one client-side mark per province.
 */
package com.elrira.master.client.entity.against;

import java.util.List;

/**
 * The reply of /matchPlace/areaCode: the provinces with the cities (and their area codes) where
 * the audition has venues. check marks the province picked on the screen.
 */
public class MatchAddressBean {
    private List<ObjectBean> object;

    public List<ObjectBean> getObject() {
        return object;
    }

    public static class ObjectBean {
        private String name;
        /**
         * Not part of the reply; it starts false and is set only by the screen through setCheck.
         */
        private boolean check;
        private List<CityListBean> cityList;

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public static class CityListBean {
            private String name;
            /**
             * A String code passed on to ask for the venues of that city.
             */
            private String area_code;

            public String getName() {
                return name;
            }

            public String getArea_code() {
                return area_code;
            }
        }
    }
}
