/*
 * One row of the user's team list. Icon, name and member count have setters, so a row can be
 * updated in place without reloading; id and gameName stay as loaded.
 */
package com.elrira.master.client.entity;

/**
 * One of my teams (audition/team/list's list).
 */
public class TeamList {
    private String id;
    private String icon;
    private String name;
    private String gameName;
    /**
     * Kept apart from any member list; nothing here checks it against the real number of members.
     */
    private int memCount;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGameName() {
        return gameName;
    }

    public int getMemCount() {
        return memCount;
    }

    public void setMemCount(int memCount) {
        this.memCount = memCount;
    }
}
