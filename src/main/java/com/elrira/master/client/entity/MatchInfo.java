/*
 * Read-only holder of one news item or topic: its id, title, short brief, icon and the topic flag.
 */
package com.elrira.master.client.entity;

/**
 * A match news item or topic (activity/info/list?); is_subject "1" is a topic, "0" a match.
 */
public class MatchInfo {
    private int id;
    private String title;
    private String brief;
    private String icon;
    /**
     * A String, not an int, so callers test it with "1".equals(...); a null flag matches neither
     * value.
     */
    private String is_subject;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getIcon() {
        return icon;
    }

    public String getIs_subject() {
        return is_subject;
    }
}
