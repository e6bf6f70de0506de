/*
 * Attaches the five views of ChooseMatchDetailAddressAdapter.ContentViewHolder: the TextViews for
 * venue name, date, distance and detail address, plus the RelativeLayout that takes clicks. Each
 * view is found by id in source, which fails if the id is missing, and is then cast to the field's
 * type. unbind sets all five fields to null.
 */
package com.elrira.master.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class ChooseMatchDetailAddressAdapter$ContentViewHolder$$ViewBinder<T extends ChooseMatchDetailAddressAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_match_address, "field 'txtMatchAddress'");
        target.txtMatchAddress = finder.castView(view, R.id.txt_match_address, "field 'txtMatchAddress'");
        // The date view is stored in a field named txtData, and the name in the error text matches
        // that field rather than the id.
        view = finder.findRequiredView(source, R.id.txt_date, "field 'txtData'");
        target.txtData = finder.castView(view, R.id.txt_date, "field 'txtData'");
        view = finder.findRequiredView(source, R.id.txt_distance_from_this, "field 'txtDistanceFromThis'");
        target.txtDistanceFromThis = finder.castView(view, R.id.txt_distance_from_this, "field 'txtDistanceFromThis'");
        view = finder.findRequiredView(source, R.id.txt_detail_address, "field 'txtDetailAddress'");
        target.txtDetailAddress = finder.castView(view, R.id.txt_detail_address, "field 'txtDetailAddress'");
        view = finder.findRequiredView(source, R.id.rlayout_detail_address, "field 'rlayoutDetailAddress'");
        target.rlayoutDetailAddress = finder.castView(view, R.id.rlayout_detail_address, "field 'rlayoutDetailAddress'");
    }

    @Override
    public void unbind(T target) {
        target.txtMatchAddress = null;
        target.txtData = null;
        target.txtDistanceFromThis = null;
        target.txtDetailAddress = null;
        target.rlayoutDetailAddress = null;
    }
}
