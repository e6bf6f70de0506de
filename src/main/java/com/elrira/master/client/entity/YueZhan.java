/*
 * Serializable holder of one war, so it can travel whole in an Intent. It carries the creator's
 * nickname and icon, the game's picture and name, server, spoils, start time, head counts and the
 * way and merchant flags. All fields have getters only.
 */
package com.elrira.master.client.entity;

import java.io.Serializable;

/**
 * A war ("约战", activity/match/list? and a bar's matches); way 1 online, 2 at a net bar.
 */
public class YueZhan implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id is an int while netbar_id is a String; the two are never compared here.
     */
    private int id;
    private String title;
    private String nickname;
    private String icon;
    private String item_pic;
    private String item_name;
    private String server;
    private String spoils;
    private String begin_time;
    /**
     * Nothing checks apply_count against people_num; for example, 3 applied of 5 is shown as
     * given.
     */
    private int apply_count;
    private int people_num;
    private int way;
    /**
     * An int flag kept apart from way; this class gives it no further meaning.
     */
    private int by_merchant;
    private String netbar_id;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getItem_pic() {
        return item_pic;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getServer() {
        return server;
    }

    public String getSpoils() {
        return spoils;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public int getApply_count() {
        return apply_count;
    }

    public int getPeople_num() {
        return people_num;
    }

    public int getWay() {
        return way;
    }

    public int getBy_merchant() {
        return by_merchant;
    }

    public String getNetbar_id() {
        return netbar_id;
    }
}
