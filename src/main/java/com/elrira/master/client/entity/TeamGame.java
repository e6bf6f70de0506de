/*
 * Read-only holder of one game offered for team making: its type key, shown name and the in-use
 * flag.
 */
package com.elrira.master.client.entity;

/**
 * A game a team can be made for (audition/team/gameList); isUsed 1 when the user is in a team of
 * it already.
 */
public class TeamGame {
    /**
     * A String key; compare it with equals, not ==.
     */
    private String gameType;
    private String gameName;
    private int isUsed;

    public String getGameType() {
        return gameType;
    }

    public String getGameName() {
        return gameName;
    }

    public int getIsUsed() {
        return isUsed;
    }
}
