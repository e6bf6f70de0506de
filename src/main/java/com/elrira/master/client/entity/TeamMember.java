/*
 * Read-only holder of one team member: user id, name, icon and the captain flag, which alone can
 * be set.
 */
package com.elrira.master.client.entity;

/**
 * A member of a team (audition/team/member/list's memList); isCaptain 1 for the captain.
 */
public class TeamMember {
    /**
     * Kept as a String, so compare it with equals against other user ids.
     */
    private String userId;
    private String name;
    private String icon;
    private int isCaptain;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsCaptain() {
        return isCaptain;
    }

    /**
     * Lets a screen move the captain mark between members without reloading the list.
     */
    public void setIsCaptain(int isCaptain) {
        this.isCaptain = isCaptain;
    }
}
