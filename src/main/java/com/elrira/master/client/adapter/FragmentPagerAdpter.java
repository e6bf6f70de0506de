/*
 * Keeps tab fragment classes and their argument bundles in two parallel lists indexed by page.
 * addTab appends to both lists and notifies the pager, and getItem builds a new fragment from the
 * pair at that index.
 */
package com.elrira.master.client.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a ViewPager, one fragment per tab added. The current page is told it is visible
 * once its fragment has been created (see DeferredPrimaryPagerAdapter).
 */
public class FragmentPagerAdpter extends DeferredPrimaryPagerAdapter {
    private FragmentActivity activity;
    private List<Class<? extends Fragment>> classes = new ArrayList<Class<? extends Fragment>>();
    private List<Bundle> args = new ArrayList<Bundle>();

    public FragmentPagerAdpter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    public void addTab(Class<? extends Fragment> clss, Bundle bundle) {
        classes.add(clss);
        args.add(bundle);
        // Notifying makes an attached pager pick up the new page count.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The parent calls this only when no fragment exists for the page yet; a null bundle gives
        // a fragment without arguments.
        return Fragment.instantiate(activity, classes.get(position).getName(), args.get(position));
    }
}
