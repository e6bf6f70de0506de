/*
 * A Serializable holder for a net bar, filled by JSON parsing. Every object it holds, including
 * the matches list and the image maps, must itself be serializable for the whole bar to go into an
 * Intent extra.
 */
package com.elrira.master.client.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A net bar of the older screens (netbar/detail?, the bar lists); travels in Intents as the
 * "netbar" extra.
 */
public class InternetBarInfo implements Serializable {
    /**
     * Fixed, so serialized copies stay readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String icon;
    private String netbar_name;
    private String price_per_hour;
    private String telephone;
    private String address;
    private String discount_info;
    /**
     * An int flag rather than a boolean. setFaved is the only setter, so the favorite state is the
     * one field code can change after parsing.
     */
    private int faved;
    private List<YueZhan> matches;
    /**
     * Each image is a map of strings taken as sent; no keys are checked here.
     */
    private List<Map<String, String>> imgs;
    /**
     * These flags are sent as ints, and this class does not interpret their values.
     */
    private int is_order;
    private int is_hot;
    private int is_recommend;
    private int has_rebate;
    /**
     * The coordinates are numbers, while distance is kept as text and is not computed from them
     * here.
     */
    private double latitude;
    private double longitude;
    private String distance;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getNetbar_name() {
        return netbar_name;
    }

    public String getPrice_per_hour() {
        return price_per_hour;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getDiscount_info() {
        return discount_info;
    }

    public int getFaved() {
        return faved;
    }

    public void setFaved(int faved) {
        this.faved = faved;
    }

    public List<YueZhan> getMatches() {
        return matches;
    }

    public List<Map<String, String>> getImgs() {
        return imgs;
    }

    public int getIs_order() {
        return is_order;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public int getHas_rebate() {
        return has_rebate;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDistance() {
        return distance;
    }
}
