/*
 * Connects the five views of a recharge tile (coin count, price, value background, check mark and
 * clickable frame) to a GoldCoinRechargeAdapter.ViewHolder: bind finds each id in the source and
 * casts the view to the field's type, and unbind nulls all five fields.
 */
package com.elrira.master.client.adapter.goldcoinrecharge;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class GoldCoinRechargeAdapter$ViewHolder$$ViewBinder<T extends GoldCoinRechargeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_coin_number, "field 'txtCoinNumber'");
    target.txtCoinNumber = finder.castView(view, R.id.txt_coin_number, "field 'txtCoinNumber'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txt_money, "field 'txtMoney'");
    // llayoutCoinValue and rlayoutCoin are declared as LinearLayout and FrameLayout, so the
    // layout's views with these ids must be of those types for castView to accept them.
    view = finder.findRequiredView(source, R.id.llayout_coin_value, "field 'llayoutCoinValue'");
    target.llayoutCoinValue = finder.castView(view, R.id.llayout_coin_value, "field 'llayoutCoinValue'");
    view = finder.findRequiredView(source, R.id.img_check, "field 'imgCheck'");
    target.imgCheck = finder.castView(view, R.id.img_check, "field 'imgCheck'");
    view = finder.findRequiredView(source, R.id.rlayout_coin, "field 'rlayoutCoin'");
    target.rlayoutCoin = finder.castView(view, R.id.rlayout_coin, "field 'rlayoutCoin'");
  }

  @Override public void unbind(T target) {
    target.txtCoinNumber = null;
    target.txtMoney = null;
    target.llayoutCoinValue = null;
    target.imgCheck = null;
    target.rlayoutCoin = null;
  }
}
