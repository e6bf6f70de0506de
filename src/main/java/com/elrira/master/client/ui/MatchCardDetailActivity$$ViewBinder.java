/*
 * Binds the five card-detail views of MatchCardDetailActivity by id and clears them again. Every
 * field goes through findRequiredView and then castView, so the layout must contain each id and
 * each view must match its field's declared type. unbind nulls the same five fields.
 */
package com.elrira.master.client.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class MatchCardDetailActivity$$ViewBinder<T extends MatchCardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.matchCardDetailIvHeader, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.matchCardDetailIvHeader, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.matchCardDetailTvEdit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.matchCardDetailTvEdit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.matchCardDetailTvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.matchCardDetailTvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.matchCardDetailTvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.matchCardDetailTvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.matchCardDetailTvIdentityCard, "field 'tvIdentityCard'");
    target.tvIdentityCard = finder.castView(view, R.id.matchCardDetailTvIdentityCard, "field 'tvIdentityCard'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each field that bind set, so the activity no longer holds those views.
    target.ivHead = null;
    target.tvEdit = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvIdentityCard = null;
  }
}
