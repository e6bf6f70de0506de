/*
 * Plain data holder for a user's account profile. Gson fills it from JSON, using the
 * @SerializedName keys where they differ from the field names. Each field has one getter/setter
 * pair that only reads or writes it.
 */
package com.elrira.master.client.entity;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {
    private String nickname;//昵称
    private String icon;//用户头像
    private int sex;//性别
    /**
     * Gson reads this field from the snake_case key "city_name". Fields without the annotation use
     * their own names as JSON keys.
     */
    @SerializedName("city_name")
    private String cityName;//所在城市
    /**
     * The three binding flags are ints, not booleans, so callers compare them against 0 and 1. An
     * absent key leaves the default 0, which reads as not bound.
     */
    private int wechatBLind;//微信是否绑定  0:否 1:是
    private int weiboBLind;//微博是否绑定  0:否 1:是
    private int qqBLind;//qq是否绑定  0:否 1:是
    /**
     * Read from the key "wy_id" rather than "wyId".
     */
    @SerializedName("wy_id")
    private String wyId;//网易云信id

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getQqBLind() {
        return qqBLind;
    }

    public void setQqBLind(int qqBLind) {
        this.qqBLind = qqBLind;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getWechatBLind() {
        return wechatBLind;
    }

    public void setWechatBLind(int wechatBLind) {
        this.wechatBLind = wechatBLind;
    }

    public int getWeiboBLind() {
        return weiboBLind;
    }

    public void setWeiboBLind(int weiboBLind) {
        this.weiboBLind = weiboBLind;
    }

    public String getWyId() {
        return wyId;
    }

    public void setWyId(String wyId) {
        this.wyId = wyId;
    }
}
