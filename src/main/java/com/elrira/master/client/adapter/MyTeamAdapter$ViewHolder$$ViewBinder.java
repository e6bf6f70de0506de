/*
 * Fills the four view fields of MyTeamAdapter.ViewHolder from a row and nulls them on unbind.
 * ivHead is cast to the holder's CircleImageView field type, so the view with that id must be of
 * that type.
 */
package com.elrira.master.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class MyTeamAdapter$ViewHolder$$ViewBinder<T extends MyTeamAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookup and cast use the same id. The quoted field name only appears in the failure message
   * when the view is missing or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myTeamItemIvHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.myTeamItemIvHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.myTeamItemTvMembers, "field 'tvMembers'");
    target.tvMembers = finder.castView(view, R.id.myTeamItemTvMembers, "field 'tvMembers'");
    view = finder.findRequiredView(source, R.id.myTeamItemTvTeamName, "field 'tvTeamName'");
    target.tvTeamName = finder.castView(view, R.id.myTeamItemTvTeamName, "field 'tvTeamName'");
    view = finder.findRequiredView(source, R.id.myTeamItemTvGameTab, "field 'tvGameTab'");
    target.tvGameTab = finder.castView(view, R.id.myTeamItemTvGameTab, "field 'tvGameTab'");
  }

  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvMembers = null;
    target.tvTeamName = null;
    target.tvGameTab = null;
  }
}
