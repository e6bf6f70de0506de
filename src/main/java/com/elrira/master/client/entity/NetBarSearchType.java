/*
 * Mutable pair of a label and an int state for one sort choice, so the popup can relabel and
 * reselect its items in place.
 */
package com.elrira.master.client.entity;

/**
 * One sort choice of the bar list's sort popup: its label and its selected state.
 */
public class NetBarSearchType {
    private String searchType;
    /**
     * An int rather than a boolean; this class gives the values no meaning, so every caller must
     * agree on them.
     */
    private int status;

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
