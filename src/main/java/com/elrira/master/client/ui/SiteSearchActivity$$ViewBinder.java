/*
 * Binds the activity's view fields to views in its layout and sends clicks on four of them to the
 * activity's single onClick handler. bind looks up each required view by id in the source, casts
 * it into the matching field, and gives each clickable one a debouncing listener. unbind nulls the
 * same seven fields. bind must run after the layout is set so that every id can be found.
 */
package com.elrira.master.client.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrira.master.client.R;

public class SiteSearchActivity$$ViewBinder<T extends SiteSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the exception ButterKnife throws if the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.siteSearchPullToRefresh, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.siteSearchPullToRefresh, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.siteSearchTvSearch, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = finder.castView(view, R.id.siteSearchTvSearch, "field 'tvSearch'");
    // DebouncingOnClickListener ignores a tap that arrives while an earlier click is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.siteSearchTvBack, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.siteSearchTvBack, "field 'tvBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.siteSearchIvSearch, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.siteSearchIvSearch, "field 'ivSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // etSearch gets no click listener here because its input is handled by the editor and text
    // listeners that the activity adds.
    view = finder.findRequiredView(source, R.id.siteSearchEtSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.siteSearchEtSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.siteSearchIvDelect, "field 'ivDelect' and method 'onClick'");
    target.ivDelect = finder.castView(view, R.id.siteSearchIvDelect, "field 'ivDelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.siteSearchRl, "field 'siteSearchRl'");
    target.siteSearchRl = finder.castView(view, R.id.siteSearchRl, "field 'siteSearchRl'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.tvSearch = null;
    target.tvBack = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.ivDelect = null;
    target.siteSearchRl = null;
  }
}
