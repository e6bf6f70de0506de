/*
 * One page of the ranking: an int isLast, unlike the string flags elsewhere, and the rows.
 */
package com.elrira.master.client.entity.internetBar;

import java.util.List;

/**
 * One page of the ranking (/api/netBar/rank/list): its rows, and isLast 1 on the last page.
 */
public class NetBarRankObject {
    /**
     * Compared as a number; the default 0 means more pages remain.
     */
    private int isLast;
    private List<NetBarRank> netBarList;

    public int getIsLast() {
        return isLast;
    }

    public List<NetBarRank> getNetBarList() {
        return netBarList;
    }
}
