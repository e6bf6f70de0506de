/*
 * Binds HotFixDialogActivity's message, cancel and confirm text views to their ids in the layout;
 * each lookup fails with the quoted description if its id is missing. unbind clears all three
 * fields. No click listeners are attached here, because the activity sets its own.
 */
package com.elrira.master.client.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class HotFixDialogActivity$$ViewBinder<T extends HotFixDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialogCreatCompetionCardTvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.dialogCreatCompetionCardTvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.dialogCreatCompetionCardTvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.dialogCreatCompetionCardTvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.dialogCreatCompetionCardTvOk, "field 'tvOk'");
    target.tvOk = finder.castView(view, R.id.dialogCreatCompetionCardTvOk, "field 'tvOk'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
    target.tvCancel = null;
    target.tvOk = null;
  }
}
