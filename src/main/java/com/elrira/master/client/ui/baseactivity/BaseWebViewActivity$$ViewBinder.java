/*
 * Binds the activity's webView field to the view with id webview in the given source when bind
 * runs, and sets it back to null in unbind.
 */
package com.elrira.master.client.ui.baseactivity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class BaseWebViewActivity$$ViewBinder<T extends BaseWebViewActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
