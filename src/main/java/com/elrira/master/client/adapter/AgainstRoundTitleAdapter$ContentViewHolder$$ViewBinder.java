/*
 * Wires the round-number TextView into AgainstRoundTitleAdapter.ContentViewHolder and releases it.
 * bind looks the view up by id inside source and assigns the cast result to the holder field, and
 * unbind clears that field again.
 */
package com.elrira.master.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class AgainstRoundTitleAdapter$ContentViewHolder$$ViewBinder<T extends AgainstRoundTitleAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_item_round_number, "field 'txtRoundNumber'");
        target.txtRoundNumber = finder.castView(view, R.id.txt_item_round_number, "field 'txtRoundNumber'");
    }

    @Override
    public void unbind(T target) {
        target.txtRoundNumber = null;
    }
}
