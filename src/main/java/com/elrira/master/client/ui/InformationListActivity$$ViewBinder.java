/*
 * Binds the nine view fields of InformationListActivity from their layout ids and clears them
 * again. Each bind step looks up a required view by id and then casts it to the field's declared
 * type. The field description is passed along so a lookup or cast failure can name the field that
 * needed the view. popDown and alphaView are declared as plain View, so they are stored without a
 * cast. unbind sets every bound field back to null so the target stops holding the views.
 */
package com.elrira.master.client.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class InformationListActivity$$ViewBinder<T extends InformationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView then castView is the pattern for every typed field; the id must exist in
    // the inflated layout and the view must match the field's type.
    view = finder.findRequiredView(source, R.id.vp_tabs, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.vp_tabs, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.img_show_type_pop, "field 'imgPop'");
    target.imgPop = finder.castView(view, R.id.img_show_type_pop, "field 'imgPop'");
    view = finder.findRequiredView(source, R.id.view_pop_down_filter, "field 'popDown'");
    // No castView here because the field's type is View itself.
    target.popDown = view;
    view = finder.findRequiredView(source, R.id.view_info_alpha, "field 'alphaView'");
    target.alphaView = view;
    view = finder.findRequiredView(source, R.id.exception_page, "field 'llException'");
    target.llException = finder.castView(view, R.id.exception_page, "field 'llException'");
    view = finder.findRequiredView(source, R.id.tv_err_title, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_err_title, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.tvLeftTitle, "field 'tvLeftTitle'");
    target.tvLeftTitle = finder.castView(view, R.id.tvLeftTitle, "field 'tvLeftTitle'");
    view = finder.findRequiredView(source, R.id.rl_toolbar, "field 'rlToolbar'");
    target.rlToolbar = finder.castView(view, R.id.rl_toolbar, "field 'rlToolbar'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same nine fields that bind set, in the same order.
    target.tabStrip = null;
    target.viewPager = null;
    target.imgPop = null;
    target.popDown = null;
    target.alphaView = null;
    target.llException = null;
    target.tvError = null;
    target.tvLeftTitle = null;
    target.rlToolbar = null;
  }
}
