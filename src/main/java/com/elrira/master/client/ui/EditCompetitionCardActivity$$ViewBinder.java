/*
 * Connects EditCompetitionCardActivity's view fields to the views in its layout and sends clicks
 * on the avatar row, the change-phone text and the save button to onViewClicked, which branches on
 * the view id. bind must run before the activity touches any of these fields, and unbind sets them
 * all back to null.
 */
package com.elrira.master.client.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrira.master.client.R;

public class EditCompetitionCardActivity$$ViewBinder<T extends EditCompetitionCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which fails with the quoted description if source
   * has no view with that id. castView then checks the view against the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head_icon, "field 'imgHeadIcon'");
    target.imgHeadIcon = finder.castView(view, R.id.img_head_icon, "field 'imgHeadIcon'");
    view = finder.findRequiredView(source, R.id.rlayout_modify_head_icon, "field 'rlayoutModifyHeadIcon' and method 'onViewClicked'");
    target.rlayoutModifyHeadIcon = finder.castView(view, R.id.rlayout_modify_head_icon, "field 'rlayoutModifyHeadIcon'");
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_competition_name, "field 'edtCompetitionName'");
    target.edtCompetitionName = finder.castView(view, R.id.edt_competition_name, "field 'edtCompetitionName'");
    view = finder.findRequiredView(source, R.id.edt_id_card, "field 'edtIdCard'");
    target.edtIdCard = finder.castView(view, R.id.edt_id_card, "field 'edtIdCard'");
    view = finder.findRequiredView(source, R.id.txt_phone_number, "field 'txtPhoneNumber'");
    target.txtPhoneNumber = finder.castView(view, R.id.txt_phone_number, "field 'txtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.txt_modify_phone_number, "field 'txtModifyPhoneNumber' and method 'onViewClicked'");
    target.txtModifyPhoneNumber = finder.castView(view, R.id.txt_modify_phone_number, "field 'txtModifyPhoneNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.imgHeadIcon = null;
    target.rlayoutModifyHeadIcon = null;
    target.edtCompetitionName = null;
    target.edtIdCard = null;
    target.txtPhoneNumber = null;
    target.txtModifyPhoneNumber = null;
    target.btnSave = null;
  }
}
