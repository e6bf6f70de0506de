/*
 * Connects the game-name and "is create" TextViews of BottomDialogGameSelectAdapter.ViewHolder to
 * views found by id in source. findRequiredView fails when either id is absent, and unbind sets
 * both fields back to null so the holder no longer refers to the views.
 */
package com.elrira.master.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class BottomDialogGameSelectAdapter$ViewHolder$$ViewBinder<T extends BottomDialogGameSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gameSelectItemTvGameName, "field 'tvGameName'");
    target.tvGameName = finder.castView(view, R.id.gameSelectItemTvGameName, "field 'tvGameName'");
    view = finder.findRequiredView(source, R.id.gameSelectItemTvIsCreate, "field 'tvIsCreate'");
    target.tvIsCreate = finder.castView(view, R.id.gameSelectItemTvIsCreate, "field 'tvIsCreate'");
  }

  @Override
  public void unbind(T target) {
    target.tvGameName = null;
    target.tvIsCreate = null;
  }
}
