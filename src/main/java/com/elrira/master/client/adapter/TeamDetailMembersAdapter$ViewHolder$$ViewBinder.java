/*
 * Connects the three views of a team-member row to a TeamDetailMembersAdapter.ViewHolder: bind
 * looks up each id in the source, casts the view to the field's type and stores it, and unbind
 * clears the same fields.
 */
package com.elrira.master.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class TeamDetailMembersAdapter$ViewHolder$$ViewBinder<T extends TeamDetailMembersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and its error names the
    // quoted field.
    view = finder.findRequiredView(source, R.id.teamdetailItemIvHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.teamdetailItemIvHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.teamdetailItemTvMembersName, "field 'tvMembersName'");
    target.tvMembersName = finder.castView(view, R.id.teamdetailItemTvMembersName, "field 'tvMembersName'");
    view = finder.findRequiredView(source, R.id.teamdetailItemTvIsCaptain, "field 'tvIsCaptain'");
    target.tvIsCaptain = finder.castView(view, R.id.teamdetailItemTvIsCaptain, "field 'tvIsCaptain'");
  }

  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvMembersName = null;
    target.tvIsCaptain = null;
  }
}
