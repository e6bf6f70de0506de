/*
 * Wraps one ranking page under the reply's object field.
 */
package com.elrira.master.client.entity.internetBar;

/**
 * The whole reply of /api/netBar/rank/list: the page is its "object".
 */
public class NetBarRankResult {
    private NetBarRankObject object;

    public NetBarRankObject getObject() {
        return object;
    }
}
