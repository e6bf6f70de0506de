package com.elrira.master.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.elrira.master.client.entity.InforCatalog;
import com.elrira.master.client.ui.basefragment.BaseFragment;

import java.util.List;

/**
 * The information section's pages: page i is fragments[i], its tab the name of catalogs[i]. A
 * page loads its list when told it is visible (setUserVisibleHint), and reads its catalog, set in
 * onCreate, as it does: so the current page is told only once its fragment has been created.
 */
public class InfoPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<InforCatalog> catalogs;
    private Object primaryItem;

    public InfoPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<InforCatalog> catalogs) {
        super(fm);
        this.fragments = fragments;
        this.catalogs = catalogs;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return catalogs.get(position).getParent().getName();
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
