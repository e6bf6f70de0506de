/*
 * Fills the six view fields of FragmentInfoMatchItemAdapter.ViewHolder from an inflated row and
 * clears them again. The holder's constructor calls ButterKnife.bind(this, v), which reaches bind
 * with the row as source. The ids here must stay in step with the holder's @Bind ids and the row
 * layout.
 */
package com.elrira.master.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class FragmentInfoMatchItemAdapter$ViewHolder$$ViewBinder<T extends FragmentInfoMatchItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up under source and fails, naming
   * the quoted field, when the layout lacks it. castView then converts the view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragmentInfoMatchRlParentViewItem, "field 'rlView'");
    target.rlView = finder.castView(view, R.id.fragmentInfoMatchRlParentViewItem, "field 'rlView'");
    view = finder.findRequiredView(source, R.id.fragmentInfoMatchIvBgItem, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.fragmentInfoMatchIvBgItem, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.fragmentInfoMatchTvTitleItem, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.fragmentInfoMatchTvTitleItem, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.fragmentInfoMatchTvBriefItem, "field 'tvBrief'");
    target.tvBrief = finder.castView(view, R.id.fragmentInfoMatchTvBriefItem, "field 'tvBrief'");
    view = finder.findRequiredView(source, R.id.fragmentInfoMatchTvBrowseItem, "field 'tvBrowse'");
    target.tvBrowse = finder.castView(view, R.id.fragmentInfoMatchTvBrowseItem, "field 'tvBrowse'");
    view = finder.findRequiredView(source, R.id.fragmentInfoMatchTvArticleItem, "field 'tvAeticle'");
    target.tvAeticle = finder.castView(view, R.id.fragmentInfoMatchTvArticleItem, "field 'tvAeticle'");
  }

  /**
   * Sets every field to null so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.rlView = null;
    target.ivBg = null;
    target.tvTitle = null;
    target.tvBrief = null;
    target.tvBrowse = null;
    target.tvAeticle = null;
  }
}
