/*
 * Serializable holder of one reservation or paid order, so it can travel whole in an Intent extra.
 * It keeps the bar's name, address and phone next to the booking's times, hours, seat, money and
 * flag fields. Only is_valid can be changed after loading.
 */
package com.elrira.master.client.entity;

import java.io.Serializable;

/**
 * A reservation or a paid order (netbar/reserveList?, netbar/orderList?, netbar/reserveDetail?).
 */
public class OrderInfo implements Serializable {
    /**
     * Fixed at 1 so a stream written before a compatible field change still reads; changing it
     * makes earlier serialized copies fail to read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both ids are strings and either stays null when the reply lacks it.
     */
    private String reserve_id;
    private String order_id;
    private String netbar_id;
    private String netbar_name;
    private String netbar_address;
    private String netbar_tel;
    private String icon;
    private String create_date;
    private String begin_time;
    private int hours;
    private String seating;
    /**
     * amount is a double while price and overpay are strings, so mixing them in arithmetic needs
     * parsing first.
     */
    private double amount;
    private String price;
    private String overpay;
    private String arrive;
    private int is_receive;
    private int is_valid;
    private int status;
    private int state;

    public String getReserve_id() {
        return reserve_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getNetbar_id() {
        return netbar_id;
    }

    public String getNetbar_name() {
        return netbar_name;
    }

    public String getNetbar_address() {
        return netbar_address;
    }

    public String getNetbar_tel() {
        return netbar_tel;
    }

    public String getIcon() {
        return icon;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public int getHours() {
        return hours;
    }

    public String getSeating() {
        return seating;
    }

    public double getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public String getOverpay() {
        return overpay;
    }

    public String getArrive() {
        return arrive;
    }

    public int getIs_receive() {
        return is_receive;
    }

    public int getIs_valid() {
        return is_valid;
    }

    /**
     * The one setter here, letting a screen change an order's validity without reloading it.
     */
    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }
}
