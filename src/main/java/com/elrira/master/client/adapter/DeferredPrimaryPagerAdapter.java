/*
 * Holds back the parent's setPrimaryItem. The pager's call only records the page's object, and
 * finishUpdate passes it on after the parent has committed its fragment transaction.
 */
package com.elrira.master.client.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * A FragmentPagerAdapter that tells the current page it is visible (setUserVisibleHint) only once
 * the pager's update is committed, so after the page's fragment has been created: the pages load
 * their data when told they are visible, and read what they set up in onCreate as they do.
 */
public abstract class DeferredPrimaryPagerAdapter extends FragmentPagerAdapter {
    /**
     * The last object given as primary. It is kept after each update and passed on again at every
     * finishUpdate.
     */
    private Object primaryItem;

    public DeferredPrimaryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        primaryItem = object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // The new fragments are created when the update is committed here.
        super.finishUpdate(container);
        if (primaryItem != null) {
            // The parent works from the object, so the position given here does not matter.
            super.setPrimaryItem(container, 0, primaryItem);
        }
    }
}
