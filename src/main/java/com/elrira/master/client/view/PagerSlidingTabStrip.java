/*
 * setViewPager builds the tab row from the pager's adapter once, so a later change in page count
 * or titles needs another call. It also adds a page listener that calls selectTab. Each tab's
 * click sets the pager's item, which comes back to selectTab through that listener. selectTab
 * recolours every tab and scrolls the row so the chosen tab starts at the left edge.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.master.client.R;

/**
 * The tabs over a ViewPager: one title per page (the adapter's getPageTitle) in a row that scrolls
 * sideways. A tap on a title shows its page; the shown page's title is marked in orange.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private LinearLayout tabsContainer;
    private ViewPager pager;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Clears the tabs of any earlier pager, so the row matches only this adapter.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 12dp of side padding, e.g. 36px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT));
        }
        // Marks the page already shown, since adding a listener does not report the current page.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.orange : R.color.black_1a1a1a));
        }
        // The bound check skips scrolling for a position that has no tab.
        if (position < tabsContainer.getChildCount()) {
            // Scrolls so the tab's left edge meets the strip's left edge; HorizontalScrollView
            // clamps this at the end of the row.
            smoothScrollTo(tabsContainer.getChildAt(position).getLeft(), 0);
        }
    }
}
