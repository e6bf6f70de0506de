/*
 * Adds nothing to LinearLayoutManager: its only constructor passes the context up, so it lays rows
 * out as a plain vertical LinearLayoutManager.
 */
package com.elrira.master.client.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for a RecyclerView inside a scrolling layout; the support library's
 * LinearLayoutManager already measures all its rows for a wrap_content RecyclerView.
 */
public class FullLinearLayoutManager extends LinearLayoutManager {

    public FullLinearLayoutManager(Context context) {
        super(context);
    }
}
