/*
 * Read-only holder of one match as the list and detail replies give it. It carries the match's own
 * ids, title, icon and times, the status and favourite codes, and the members who joined. No
 * constructor or setter fills the fields, so they stay at Java defaults (0, null) unless set from
 * outside this class.
 */
package com.elrira.master.client.entity;

import java.util.List;

/**
 * A match (activity/list?, activity/detail?). status: 1 running, 2 not started, 3 closed, 4 ended;
 * has_favor: 1 favourite, 0 not, -1 not logged in.
 */
public class Match {
    private int id;
    private String title;
    private String icon;
    /**
     * Both times stay raw strings; nothing here parses them, so their format is whatever the reply
     * sent.
     */
    private String start_time;
    private String end_time;
    private int status;
    private int has_favor;
    private int info_id;
    /**
     * memberCount and members are independent fields; nothing ties the count to the list's size,
     * and members stays null when no list was filled.
     */
    private int memberCount;
    private List<Joiner> members;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getStatus() {
        return status;
    }

    public int getHas_favor() {
        return has_favor;
    }

    public int getInfo_id() {
        return info_id;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public List<Joiner> getMembers() {
        return members;
    }
}
