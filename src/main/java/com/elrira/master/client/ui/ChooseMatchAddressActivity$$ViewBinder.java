/*
 * Binds ten fields of the match address activity to views looked up by resource id, and gives the
 * city row a click listener. unbind clears the same ten fields. Each findRequiredView call throws
 * if its id is not in the source view tree, so the activity's layout must already be set when
 * binding runs. castView then casts the found view to the field's declared type, which fails if
 * the layout uses another view class.
 */
package com.elrira.master.client.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrira.master.client.R;

public class ChooseMatchAddressActivity$$ViewBinder<T extends ChooseMatchAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each description string appears in the exception message when its id is missing or the
        // cast fails, so it names the field that could not be bound.
        target.txtMatchCity = finder.castView((View) finder.findRequiredView(source, R.id.txt_match_city, "field 'txtMatchCity'"), R.id.txt_match_city, "field 'txtMatchCity'");
        target.txtMatchDetailAddress = finder.castView((View) finder.findRequiredView(source, R.id.txt_match_detail_address, "field 'txtMatchDetailAddress'"), R.id.txt_match_detail_address, "field 'txtMatchDetailAddress'");
        target.rlayoutMacthAddress = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_macth_address, "field 'rlayoutMacthAddress'"), R.id.rlayout_macth_address, "field 'rlayoutMacthAddress'");
        target.recylerCity = finder.castView((View) finder.findRequiredView(source, R.id.recyler_city, "field 'recylerCity'"), R.id.recyler_city, "field 'recylerCity'");
        target.recyclerArea = finder.castView((View) finder.findRequiredView(source, R.id.recycler_area, "field 'recyclerArea'"), R.id.recycler_area, "field 'recyclerArea'");
        target.activityChooseMatchAddress = finder.castView((View) finder.findRequiredView(source, R.id.activity_choose_match_address, "field 'activityChooseMatchAddress'"), R.id.activity_choose_match_address, "field 'activityChooseMatchAddress'");
        target.recyclerDetailAddress = finder.castView((View) finder.findRequiredView(source, R.id.recycler_detail_address, "field 'recyclerDetailAddress'"), R.id.recycler_detail_address, "field 'recyclerDetailAddress'");
        target.llayoutCityArea = finder.castView((View) finder.findRequiredView(source, R.id.llayout_city_area, "field 'llayoutCityArea'"), R.id.llayout_city_area, "field 'llayoutCityArea'");
        target.flayoutDetailAddress = finder.castView((View) finder.findRequiredView(source, R.id.flayout_detail_address, "field 'flayoutDetailAddress'"), R.id.flayout_detail_address, "field 'flayoutDetailAddress'");
        // The view goes into a local because it serves twice: it fills llayoutMatchCity and it
        // gets the click listener. Its description therefore names both the field and the onClick
        // method.
        View view = (View) finder.findRequiredView(source, R.id.llayout_match_city, "field 'llayoutMatchCity' and method 'onClick'");
        target.llayoutMatchCity = finder.castView(view, R.id.llayout_match_city, "field 'llayoutMatchCity'");
        // The debouncing listener ignores further clicks until the first one has been handled on
        // the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to its views after unbinding;
        // any handler that still reads them then gets null.
        target.txtMatchCity = null;
        target.txtMatchDetailAddress = null;
        target.rlayoutMacthAddress = null;
        target.recylerCity = null;
        target.recyclerArea = null;
        target.activityChooseMatchAddress = null;
        target.recyclerDetailAddress = null;
        target.llayoutCityArea = null;
        target.flayoutDetailAddress = null;
        target.llayoutMatchCity = null;
    }
}
