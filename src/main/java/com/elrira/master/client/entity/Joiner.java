/*
 * Holds one member of a match, its icon and nickname, with getters only.
 */
package com.elrira.master.client.entity;

/**
 * A member of a match (activity/detail?'s members).
 */
public class Joiner {
    private String icon;
    private String nickname;

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }
}
