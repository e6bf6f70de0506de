/*
 * Serves the information section's pager a fixed set of pages from two lists the caller supplies
 * and keeps ordered alike; the pager asks getCount for the page total, getItem for each page's
 * fragment and getPageTitle for its tab label.
 */
package com.elrira.master.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elrira.master.client.entity.InforCatalog;
import com.elrira.master.client.ui.basefragment.BaseFragment;

import java.util.List;

/**
 * The information section's pages: page i is fragments[i], its tab the name of catalogs[i]. The
 * current page is told it is visible once its fragment has been created (see
 * DeferredPrimaryPagerAdapter).
 */
public class InfoPagerAdapter extends DeferredPrimaryPagerAdapter {
    private List<BaseFragment> fragments;
    private List<InforCatalog> catalogs;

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
        // Index i of catalogs must match index i of fragments; if catalogs is shorter, asking for
        // a later page's tab throws.
        return catalogs.get(position).getParent().getName();
    }
}
