/*
 * Holds only the tag's display name, set by JSON parsing.
 */
package com.elrira.master.client.entity;

/**
 * A tag the rating screen offers for a score (v410/netbar/randomTag), shown by TagListView.
 */
public class EvaluateTag {
    private String name;

    public String getName() {
        return name;
    }
}
