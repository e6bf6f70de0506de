/*
 * Binds the fragment's pullRefresh field to the view with id fragment_info_match_pullrefresh,
 * failing if that id is absent or not a PullToRefreshListView, and clears the field in unbind.
 */
package com.elrira.master.client.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;

public class FragmentInfoMatchItem$$ViewBinder<T extends FragmentInfoMatchItem> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_info_match_pullrefresh, "field 'pullRefresh'");
    target.pullRefresh = finder.castView(view, R.id.fragment_info_match_pullrefresh, "field 'pullRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Clearing it drops the fragment's hold on the old list view.
    target.pullRefresh = null;
  }
}
