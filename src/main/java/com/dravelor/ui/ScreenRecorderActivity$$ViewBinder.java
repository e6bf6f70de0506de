/*
 * Wires the views of a screen-recording setup layout into fields of a ScreenRecorderActivity and
 * sends clicks on four of them to its onClick method. bind looks up each view by resource id
 * through the Finder, casts it to the field's declared type and stores it on the target, adding a
 * debounced click listener where a handler is needed. unbind clears the twelve view fields, so
 * bind must run before the activity reads them.
 */
package com.dravelor.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrira.master.client.R;

public class ScreenRecorderActivity$$ViewBinder<T extends ScreenRecorderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view hierarchy the Finder searches; findRequiredView fails with the
   * given description when an id is absent, so every id listed here must exist in the bound
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only names the field for that error message; the single view variable
    // is reused for each lookup.
    view = finder.findRequiredView(source, R.id.et_live_title, "field 'etLiveTitle'");
    target.etLiveTitle = finder.castView(view, R.id.et_live_title, "field 'etLiveTitle'");
    view = finder.findRequiredView(source, R.id.et_live_content, "field 'etLiveContent'");
    target.etLiveContent = finder.castView(view, R.id.et_live_content, "field 'etLiveContent'");
    view = finder.findRequiredView(source, R.id.rb_orientation_horizontal, "field 'rbOrientationHorizontal'");
    target.rbOrientationHorizontal = finder.castView(view, R.id.rb_orientation_horizontal, "field 'rbOrientationHorizontal'");
    view = finder.findRequiredView(source, R.id.rb_orientation_vertical, "field 'rbOrientationVertical'");
    target.rbOrientationVertical = finder.castView(view, R.id.rb_orientation_vertical, "field 'rbOrientationVertical'");
    view = finder.findRequiredView(source, R.id.rg_orientation, "field 'rgOrientation'");
    target.rgOrientation = finder.castView(view, R.id.rg_orientation, "field 'rgOrientation'");
    view = finder.findRequiredView(source, R.id.rb_quality_m, "field 'rbQualityM'");
    target.rbQualityM = finder.castView(view, R.id.rb_quality_m, "field 'rbQualityM'");
    view = finder.findRequiredView(source, R.id.rb_quality_h, "field 'rbQualityH'");
    target.rbQualityH = finder.castView(view, R.id.rb_quality_h, "field 'rbQualityH'");
    view = finder.findRequiredView(source, R.id.rb_quality_xh, "field 'rbQualityXh'");
    target.rbQualityXh = finder.castView(view, R.id.rb_quality_xh, "field 'rbQualityXh'");
    view = finder.findRequiredView(source, R.id.rg_quality, "field 'rgQuality'");
    target.rgQuality = finder.castView(view, R.id.rg_quality, "field 'rgQuality'");
    // This view gets both a field and a listener, so it is looked up once and the listener goes on
    // the same instance that was stored.
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
    target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // rapid taps reach onClick once; onClick receives the clicked view, which lets one handler
    // tell the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
    target.imgClear = finder.castView(view, R.id.img_clear, "field 'imgClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    // ibLeft and img_choose_game get only a click handler and no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.ibLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_choose_game, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to the views; the click listeners set in
   * bind are left attached.
   */
  @Override public void unbind(T target) {
    target.etLiveTitle = null;
    target.etLiveContent = null;
    target.rbOrientationHorizontal = null;
    target.rbOrientationVertical = null;
    target.rgOrientation = null;
    target.rbQualityM = null;
    target.rbQualityH = null;
    target.rbQualityXh = null;
    target.rgQuality = null;
    target.btnStart = null;
    target.imgClear = null;
    target.llRoot = null;
  }
}
