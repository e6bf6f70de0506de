/*
 * Builds a one-page pager that holds FragmentMyCorps with no arguments, and keeps a reference to
 * that fragment once it registers itself. refreshPage forwards to the fragment's onRefresh, so
 * setMyCorpsFragment must have run before refreshPage is called.
 */
package com.elrira.master.client.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elrira.master.client.R;
import com.elrira.master.client.adapter.FragmentPagerAdpter;
import com.elrira.master.client.fragment.FragmentMyCorps;

/**
 * 我的赛事: the user's match teams, FragmentMyCorps as the page of its pager. The fragment hands
 * itself over through setMyCorpsFragment and asks for refreshPage after leaving a team.
 */
public class MyMatchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by the fragment itself; it stays null until the fragment has been created.
     */
    private FragmentMyCorps myCorpsFragment;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_mymatch);
        setLeftIncludeTitle("我的赛事");
        setLeftBtnImage(R.drawable.btn_back);
        getLeftBtn().setOnClickListener(this);
        FragmentPagerAdpter adapter = new FragmentPagerAdpter(this);
        // The pager adapter creates the fragment later, when the pager asks for the page, so the
        // reference arrives through setMyCorpsFragment and not from here.
        adapter.addTab(FragmentMyCorps.class, null);
        ((ViewPager) findViewById(R.id.myMatchViewPager)).setAdapter(adapter);
    }

    public void setMyCorpsFragment(FragmentMyCorps fragment) {
        myCorpsFragment = fragment;
    }

    /** Loads the teams again from their first page. */
    public void refreshPage() {
        myCorpsFragment.onRefresh(null);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
