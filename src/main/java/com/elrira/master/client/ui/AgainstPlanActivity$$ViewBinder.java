/*
 * ButterKnife view binder for AgainstPlanActivity. bind resolves nine required views from source
 * by id and stores each one, cast to its field's type, on the target. unbind clears the same nine
 * fields. It attaches no listeners, so the activity wires its own clicks in initViews.
 */
package com.elrira.master.client.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class AgainstPlanActivity$$ViewBinder<T extends AgainstPlanActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout missing any of these ids fails the whole bind
        // rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.txt_against_address, "field 'txtAgainstAddress'");
        target.txtAgainstAddress = finder.castView(view, R.id.txt_against_address, "field 'txtAgainstAddress'");
        view = finder.findRequiredView(source, R.id.hvscrollview, "field 'hvscrollview'");
        target.hvscrollview = finder.castView(view, R.id.hvscrollview, "field 'hvscrollview'");
        view = finder.findRequiredView(source, R.id.llayout_against_address, "field 'llayoutAgainstAddress'");
        target.llayoutAgainstAddress = finder.castView(view, R.id.llayout_against_address, "field 'llayoutAgainstAddress'");
        view = finder.findRequiredView(source, R.id.activity_against_plan, "field 'activityAgainstPlan'");
        target.activityAgainstPlan = finder.castView(view, R.id.activity_against_plan, "field 'activityAgainstPlan'");
        view = finder.findRequiredView(source, R.id.txt_left_back, "field 'txtLeftBack'");
        target.txtLeftBack = finder.castView(view, R.id.txt_left_back, "field 'txtLeftBack'");
        view = finder.findRequiredView(source, R.id.txt_right_click, "field 'txtRightClick'");
        target.txtRightClick = finder.castView(view, R.id.txt_right_click, "field 'txtRightClick'");
        // recycler_view_title and txt_round_number are both bound whatever the orientation; the
        // activity decides which one is visible.
        view = finder.findRequiredView(source, R.id.recycler_view_title, "field 'recyclerViewTitle'");
        target.recyclerViewTitle = finder.castView(view, R.id.recycler_view_title, "field 'recyclerViewTitle'");
        view = finder.findRequiredView(source, R.id.txt_round_number, "field 'txtRoundNumber'");
        target.txtRoundNumber = finder.castView(view, R.id.txt_round_number, "field 'txtRoundNumber'");
        view = finder.findRequiredView(source, R.id.txt_no_data, "field 'txtNoData'");
        target.txtNoData = finder.castView(view, R.id.txt_no_data, "field 'txtNoData'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views, so the activity must
        // not touch them after unbind.
        target.txtAgainstAddress = null;
        target.hvscrollview = null;
        target.llayoutAgainstAddress = null;
        target.activityAgainstPlan = null;
        target.txtLeftBack = null;
        target.txtRightClick = null;
        target.recyclerViewTitle = null;
        target.txtRoundNumber = null;
        target.txtNoData = null;
    }
}
