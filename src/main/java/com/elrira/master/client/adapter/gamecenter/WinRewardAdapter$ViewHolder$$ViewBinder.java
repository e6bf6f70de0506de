/*
 * Connects the icon, name, tips and button views of a reward row to a WinRewardAdapter.ViewHolder:
 * bind finds each id in the source and casts it to the field's type, and unbind sets all four
 * fields back to null.
 */
package com.elrira.master.client.adapter.gamecenter;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class WinRewardAdapter$ViewHolder$$ViewBinder<T extends WinRewardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_tips, "field 'txtTips'");
    target.txtTips = finder.castView(view, R.id.txt_tips, "field 'txtTips'");
    // btnOperation is declared as a Button, so the view with this id must be a Button for castView
    // to accept it.
    view = finder.findRequiredView(source, R.id.btn_operation, "field 'btnOperation'");
    target.btnOperation = finder.castView(view, R.id.btn_operation, "field 'btnOperation'");
  }

  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtTips = null;
    target.btnOperation = null;
  }
}
