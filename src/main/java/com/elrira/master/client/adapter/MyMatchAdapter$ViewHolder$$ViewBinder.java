/*
 * Fills and clears the three view fields of MyMatchAdapter.ViewHolder. ButterKnife.bind in that
 * holder's constructor triggers bind with the row as source, and a missing id makes binding fail.
 */
package com.elrira.master.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class MyMatchAdapter$ViewHolder$$ViewBinder<T extends MyMatchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myMatchItemIvIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.myMatchItemIvIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.myMatchItemTvStatue, "field 'tvStatue'");
    target.tvStatue = finder.castView(view, R.id.myMatchItemTvStatue, "field 'tvStatue'");
    view = finder.findRequiredView(source, R.id.myMatchItemTvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.myMatchItemTvTime, "field 'tvTime'");
  }

  /**
   * Drops the three view references by setting each field to null.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvStatue = null;
    target.tvTime = null;
  }
}
