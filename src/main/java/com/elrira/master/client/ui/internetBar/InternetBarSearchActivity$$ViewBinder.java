/*
 * Connects the search screen's views to the activity. bind looks up each required view in the
 * source by resource id and casts it into the matching target field. For the cancel, search-icon
 * and clear-history views it also attaches a debounced listener that forwards clicks to the
 * target's one onClick method. unbind sets the same nine fields back to null.
 */
package com.elrira.master.client.ui.internetBar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrira.master.client.R;

public class InternetBarSearchActivity$$ViewBinder<T extends com.elrira.master.client.ui.internetBar.InternetBarSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each click listener must be set on the view
    // just found, right after its field is assigned.
    View view;
    // findRequiredView fails with the quoted description instead of returning null when the id is
    // absent, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.internetBarSearchTvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.internetBarSearchTvCancel, "field 'tvCancel'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not run
    // onClick twice for the same action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.internetBarSearchIvSearch, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.internetBarSearchIvSearch, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.internetBarSearchEtSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.internetBarSearchEtSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.fragmentNetBarListSvSearch, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.fragmentNetBarListSvSearch, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.internetBarSearchTvEmpty, "field 'tvEmpty' and method 'onClick'");
    target.tvEmpty = finder.castView(view, R.id.internetBarSearchTvEmpty, "field 'tvEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.internetBarSearchLvHistorySearch, "field 'lvHistorySearch'");
    target.lvHistorySearch = finder.castView(view, R.id.internetBarSearchLvHistorySearch, "field 'lvHistorySearch'");
    view = finder.findRequiredView(source, R.id.intetnetBarSearchPullToRefresh, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.intetnetBarSearchPullToRefresh, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.internetBarSearchRlSearchMRoot, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.internetBarSearchRlSearchMRoot, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.internetBarSearchRlTooler, "field 'rlHeader'");
    target.rlHeader = finder.castView(view, R.id.internetBarSearchRlTooler, "field 'rlHeader'");
  }

  @Override
  public void unbind(T target) {
    target.tvCancel = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.scrollView = null;
    target.tvEmpty = null;
    target.lvHistorySearch = null;
    target.pullToRefreshListView = null;
    target.mRoot = null;
    target.rlHeader = null;
  }
}
