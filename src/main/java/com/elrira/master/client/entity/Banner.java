/*
 * A read-only holder filled by JSON parsing; its fields have no setters.
 */
package com.elrira.master.client.entity;

/**
 * A home-page banner (the reply of ad): its image, its type (1 net bar, 2 game, 3 match, 4 and 5
 * web page), the id it opens and its web address.
 */
public class Banner {
    private String img;
    private int type;
    /**
     * Meaningful only together with type, which decides what this id refers to.
     */
    private int targetId;
    private String url;

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getUrl() {
        return url;
    }
}
