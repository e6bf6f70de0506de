/*
 * Connects the time, type and amount text views of a gold-coin record row to a
 * GoldCoinDerailAdapter.ViewHolder: bind finds and casts each view by id from the source, and
 * unbind nulls the three fields.
 */
package com.elrira.master.client.adapter.goldcoinrecharge;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class GoldCoinDerailAdapter$ViewHolder$$ViewBinder<T extends GoldCoinDerailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.txt_amount, "field 'txtAmount'");
    target.txtAmount = finder.castView(view, R.id.txt_amount, "field 'txtAmount'");
  }

  /**
   * After unbind, the holder's fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.txtTime = null;
    target.txtType = null;
    target.txtAmount = null;
  }
}
