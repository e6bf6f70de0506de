/*
 * A getter-only holder filled by JSON parsing, with field names matching the reply's snake_case
 * keys.
 */
package com.elrira.master.client.entity;

/**
 * A mobile game of game/list?.
 */
public class Game {
    private int id;
    private String icon;
    private String name;
    private String version;
    private int download_count;
    /**
     * Kept as text, not a number, so it is neither parsed nor converted here.
     */
    private String android_file_size;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public int getDownload_count() {
        return download_count;
    }

    public String getAndroid_file_size() {
        return android_file_size;
    }
}
