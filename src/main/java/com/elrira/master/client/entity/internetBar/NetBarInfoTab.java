/*
 * Holds one rating tag's name; it is Serializable with no serialVersionUID, so the JVM computes
 * one from the class's shape.
 */
package com.elrira.master.client.entity.internetBar;

import java.io.Serializable;

/**
 * One tag of the bar's ratings (NetBarInfo.commentTag, v410/netbar/detail), shown by
 * NetBarTagListView. Serializable, as NetBarInfo travels in Intents.
 */
public class NetBarInfoTab implements Serializable {
    private String name;//标签

    public String getName() {
        return name;
    }
}
