/*
 * Binds the city name TextView of ChooseMatchCityAdapter.ContentViewHolder by looking up its id in
 * source and casting it. unbind clears the field so the holder stops referencing the view.
 */
package com.elrira.master.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class ChooseMatchCityAdapter$ContentViewHolder$$ViewBinder<T extends ChooseMatchCityAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_area_city, "field 'txtAreaCity'");
        target.txtAreaCity = finder.castView(view, R.id.txt_area_city, "field 'txtAreaCity'");
    }

    @Override
    public void unbind(T target) {
        target.txtAreaCity = null;
    }
}
