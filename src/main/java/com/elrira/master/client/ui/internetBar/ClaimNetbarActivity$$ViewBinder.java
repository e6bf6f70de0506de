/*
 * Stores each view of ClaimNetbarActivity, found by id, in the matching field of the target, and
 * on unbind sets those fields back to null.
 */
package com.elrira.master.client.ui.internetBar;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

/**
 * Binds the six annotated fields to their ids. A missing id or wrong view type fails with the
 * field name in the message. backButton is not bound here; initViews sets it.
 */
public class ClaimNetbarActivity$$ViewBinder<T extends ClaimNetbarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set in two steps: find the view under source, then cast it to the field's
   * declared type. Binding stops at the first view that cannot be found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.claimNetbarIvHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.claimNetbarIvHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.claimNetbarTvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.claimNetbarTvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.claimNetbarTvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.claimNetbarTvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.claimNetbarEtPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.claimNetbarEtPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.claimNetbarEtLicense, "field 'etLicanse'");
    target.etLicanse = finder.castView(view, R.id.claimNetbarEtLicense, "field 'etLicanse'");
    view = finder.findRequiredView(source, R.id.claimNetbarBtSure, "field 'btSure'");
    target.btSure = finder.castView(view, R.id.claimNetbarBtSure, "field 'btSure'");
  }

  /**
   * Leaves the activity with no references to its views; the fields can be used again only after
   * another bind.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvAddress = null;
    target.etPhone = null;
    target.etLicanse = null;
    target.btSure = null;
  }
}
