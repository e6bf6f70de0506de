/*
 * Binds the province name TextView of ChooseMatchProvinceAdapter.ContentViewHolder, found by id in
 * source and cast to the field type. unbind clears the field so the holder drops the view.
 */
package com.elrira.master.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class ChooseMatchProvinceAdapter$ContentViewHolder$$ViewBinder<T extends ChooseMatchProvinceAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_match_city, "field 'txtMatchCity'");
        target.txtMatchCity = finder.castView(view, R.id.txt_match_city, "field 'txtMatchCity'");
    }

    @Override
    public void unbind(T target) {
        target.txtMatchCity = null;
    }
}
