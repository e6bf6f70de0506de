/*
 * Read-only holder of one team match: icon, name and the int state code.
 */
package com.elrira.master.client.entity;

/**
 * A match of a team; state 0 applying, 1 in progress, 2 ended.
 */
public class TeamMatch {
    private String icon;
    private String name;
    private int state;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
