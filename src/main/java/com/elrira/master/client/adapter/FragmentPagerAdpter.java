package com.elrira.master.client.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a ViewPager, one fragment per tab added. The page's fragments load their data when
 * told they are visible (setUserVisibleHint), and they read their context and views, made in
 * onCreate, as they do: so the current page is told only once its fragment has been created.
 */
public class FragmentPagerAdpter extends FragmentPagerAdapter {
    private FragmentActivity activity;
    private List<Class<? extends Fragment>> classes = new ArrayList<Class<? extends Fragment>>();
    private List<Bundle> args = new ArrayList<Bundle>();
    private Object primaryItem;

    public FragmentPagerAdpter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    public void addTab(Class<? extends Fragment> clss, Bundle bundle) {
        classes.add(clss);
        args.add(bundle);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(activity, classes.get(position).getName(), args.get(position));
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
            super.setPrimaryItem(container, 0, primaryItem);
        }
    }
}
