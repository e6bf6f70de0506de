/*
 * The list of amounts that can be recharged, as a list of coin and price pairs.
 */
package com.elrira.master.client.entity.goldcoinrecharge;

import java.util.List;

/**
 * The reply of mall/coin/order/moneyItem: the amounts that can be recharged.
 */
public class MoneyItemBean {
    private List<ObjectBean> object;

    public List<ObjectBean> getObject() {
        return object;
    }

    /** coinCount coins for money yuan. */
    public static class ObjectBean {
        /**
         * Both values are strings, so any sum or comparison must parse them first.
         */
        private String coinCount;
        private String money;

        public String getCoinCount() {
            return coinCount;
        }

        public String getMoney() {
            return money;
        }
    }
}
