/*
 * Holds one bracket round's title and active flag as a plain bean; the getters and setters only
 * store and return the two fields.
 */
package com.elrira.master.client.view.againstView;

/**
 * A round's title over the bracket ("第一轮"); active marks a round under way or played.
 */
public class AgainstRoundItem {
    private String title;
    private boolean active;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
