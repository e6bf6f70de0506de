/*
 * A getter-only holder filled from the team list reply; MyCorpsAdapter shows its team_name and
 * round.
 */
package com.elrira.master.client.entity;

/**
 * One of my match teams (activity/myTeamList?'s teamList).
 */
public class Corps {
    private int team_id;
    private int activity_id;
    private int round;
    private String team_name;

    public int getTeam_id() {
        return team_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public int getRound() {
        return round;
    }

    public String getTeam_name() {
        return team_name;
    }
}
