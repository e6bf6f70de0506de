/*
 * Read-only holder of the newest client version: its code, the forced-update flag and the download
 * address.
 */
package com.elrira.master.client.entity;

/**
 * The newest client version (settings/version/client/android); isCoercive 1 forces the update.
 */
public class VersionInfo {
    /**
     * An int, so it can be compared numerically with the installed app's version code.
     */
    private int versionCode;
    private int isCoercive;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public int getIsCoercive() {
        return isCoercive;
    }

    public String getUrl() {
        return url;
    }
}
