/*
 * Looks up the four views GoldCoinActivity marks with @Bind in the given source and assigns them
 * to its balance label, recharge button, pull-to-refresh list and error text fields. unbind sets
 * the same four fields back to null.
 */
package com.elrira.master.client.ui.goldcoinrecharge;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class GoldCoinActivity$$ViewBinder<T extends GoldCoinActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_current_gold_amount, "field 'txtCurrentGoldAmount'");
        target.txtCurrentGoldAmount = finder.castView(view, R.id.txt_current_gold_amount, "field 'txtCurrentGoldAmount'");
        view = finder.findRequiredView(source, R.id.btn_gold_coin_recharge, "field 'btnGoldCoinRecharge'");
        target.btnGoldCoinRecharge = finder.castView(view, R.id.btn_gold_coin_recharge, "field 'btnGoldCoinRecharge'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerViewPull'");
        target.recyclerViewPull = finder.castView(view, R.id.recycler_view, "field 'recyclerViewPull'");
        view = finder.findRequiredView(source, R.id.tvErrorPage, "field 'tvErrorPage'");
        target.tvErrorPage = finder.castView(view, R.id.tvErrorPage, "field 'tvErrorPage'");
    }

    @Override
    public void unbind(T target) {
        target.txtCurrentGoldAmount = null;
        target.btnGoldCoinRecharge = null;
        target.recyclerViewPull = null;
        target.tvErrorPage = null;
    }
}
