/*
 * Binds ImageAutoActivity's WebView field to the webview id of its layout and fails with the
 * quoted description if that id is absent; unbind nulls the field.
 */
package com.elrira.master.client.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class ImageAutoActivity$$ViewBinder<T extends ImageAutoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
