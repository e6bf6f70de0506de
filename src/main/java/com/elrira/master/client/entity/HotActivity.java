/*
 * Holds only the id to open and the cover image path of one banner slide.
 */
package com.elrira.master.client.entity;

/**
 * A hot activity shown in the match-news banner (the hots of activity/info/list?).
 */
public class HotActivity {
    private int id;
    private String cover;

    public int getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }
}
