/*
 * The logged-in user's profile and session token, read mostly through getters. Only the token and
 * telephone can be changed after the object is built. Because it is stored as JSON, renaming a
 * field breaks reading a saved user back.
 */
package com.elrira.master.client.entity;

/**
 * The logged-in user: the reply of login? and register? (and of my/editUser?), kept as JSON by
 * PreferencesUtil. Field names are the reply's JSON names.
 */
public class User {
    private String id;
    /**
     * Has a setter so the session token can be replaced without rebuilding the whole user.
     */
    private String token;
    private String nickname;
    /**
     * Two separate image fields, iconMedia and icon; nothing here ties one to the other.
     */
    private String iconMedia;
    private String icon;
    private String telephone;
    private String sex;
    private String cityName;
    private String cityCode;
    private int isPasswordNull;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIconMedia() {
        return iconMedia;
    }

    public String getIcon() {
        return icon;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * The phone number can change after binding a new one, hence the setter.
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSex() {
        return sex;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * An int flag, not a boolean; 0 is its default when the field is absent.
     */
    public int getIsPasswordNull() {
        return isPasswordNull;
    }
}
