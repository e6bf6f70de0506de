/*
 * Fills and clears the four view fields of SiteSearchAdapter.ViewHolder, including the
 * siteSearchRlItem container that later gets the click listener. bind runs from ButterKnife.bind
 * in the holder's constructor.
 */
package com.elrira.master.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class SiteSearchAdapter$ViewHolder$$ViewBinder<T extends SiteSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, when the row has no view with that id.
   * castView then matches the view to the TextView or RelativeLayout type its field declares.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.siteSearchTvDistanceItem, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.siteSearchTvDistanceItem, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.siteSearchTvNameItem, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.siteSearchTvNameItem, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.siteSearchTvAddressItem, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.siteSearchTvAddressItem, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.siteSearchRlItem, "field 'siteSearchRlItem'");
    target.siteSearchRlItem = finder.castView(view, R.id.siteSearchRlItem, "field 'siteSearchRlItem'");
  }

  @Override public void unbind(T target) {
    target.tvDistance = null;
    target.tvName = null;
    target.tvAddress = null;
    target.siteSearchRlItem = null;
  }
}
