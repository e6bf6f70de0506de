/*
 * Fills the nine view fields of FragmentDiscover from the source view by id in bind, and sets
 * every one back to null in unbind so the fragment keeps no reference to those views afterwards.
 */
package com.elrira.master.client.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.view.VerticalGestureDetector;

public class FragmentDiscover$$ViewBinder<T extends FragmentDiscover> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first looks the id up with findRequiredView, which fails with the quoted field
    // name if that id is absent from the layout, then castView checks the found view against the
    // field's type; the local view is reused for every lookup.
    view = finder.findRequiredView(source, R.id.llMatchContent, "field 'llMatchContent'");
    target.llMatchContent = finder.castView(view, R.id.llMatchContent, "field 'llMatchContent'");
    view = finder.findRequiredView(source, R.id.rlGameCenter, "field 'rlGameCenter'");
    target.rlGameCenter = finder.castView(view, R.id.rlGameCenter, "field 'rlGameCenter'");
    view = finder.findRequiredView(source, R.id.rlCoinShop, "field 'rlCoinShop'");
    target.rlCoinShop = finder.castView(view, R.id.rlCoinShop, "field 'rlCoinShop'");
    view = finder.findRequiredView(source, R.id.rlHeadLine, "field 'rlHeadLine'");
    target.rlHeadLine = finder.castView(view, R.id.rlHeadLine, "field 'rlHeadLine'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.gesture, "field 'gesture'");
    target.gesture = finder.castView(view, R.id.gesture, "field 'gesture'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.tvLeftTitle, "field 'tvLeftTitle'");
    target.tvLeftTitle = finder.castView(view, R.id.tvLeftTitle, "field 'tvLeftTitle'");
    view = finder.findRequiredView(source, R.id.ibRight, "field 'ibRight'");
    target.ibRight = finder.castView(view, R.id.ibRight, "field 'ibRight'");
  }

  /**
   * unbind must null exactly the fields bind set; a field added to bind but left out here would
   * keep pointing at the old view.
   */
  @Override
  public void unbind(T target) {
    target.llMatchContent = null;
    target.rlGameCenter = null;
    target.rlCoinShop = null;
    target.rlHeadLine = null;
    target.frameLayout = null;
    target.gesture = null;
    target.header = null;
    target.tvLeftTitle = null;
    target.ibRight = null;
  }
}
