/*
 * The payment order reply as a single nested object of string fields.
 */
package com.elrira.master.client.entity.goldcoinrecharge;

/**
 * The reply of mall/coin/order/orderPay: the order to hand to Alipay or WeChat pay.
 */
public class PayInfoBean {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private String notify_url;
        /**
         * The order's own number, kept as a String; every field stays null when the reply lacks
         * it.
         */
        private String out_trade_no;
        private String appid;
        private String mch_id;
        private String prepay_id;

        public String getNotify_url() {
            return notify_url;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }
    }
}
