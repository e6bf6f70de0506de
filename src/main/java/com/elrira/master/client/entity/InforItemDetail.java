/*
 * A getter-only row of the list, filled by JSON parsing. Nothing here checks type, so unknown
 * values pass through unchanged.
 */
package com.elrira.master.client.entity;

/**
 * One row of a catalog's information list (v2/activity/info/informationList): its id, type (1
 * article, 2 and 4 topic, 3 atlas), title, brief, icon path, readers (read_num) and, for a topic,
 * its number of articles (childrenCount). The id is text, as the screens it opens read it.
 */
public class InforItemDetail {
    private String id;
    private int type;
    private String title;
    private String brief;
    private String icon;
    private int read_num;
    /**
     * Stays 0 unless the reply sets it, which for non-topic rows means it is usually 0.
     */
    private int childrenCount;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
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

    public int getRead_num() {
        return read_num;
    }

    public int getChildrenCount() {
        return childrenCount;
    }
}
