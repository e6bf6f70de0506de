/*
 * Read-only holder of one teammate in the user's match team: member id, nickname and the
 * completion flag.
 */
package com.elrira.master.client.entity;

/**
 * A member of my match team (activity/myTeammate?).
 */
public class TeammateInfo {
    private int member_id;
    private String nickname;
    /**
     * An int flag; this class gives its values no meaning beyond what callers test for.
     */
    private int isCompleted;

    public int getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIsCompleted() {
        return isCompleted;
    }
}
