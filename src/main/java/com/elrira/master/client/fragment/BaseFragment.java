/*
 * Base for fragments that make requests. On attach it hands the shared connector a handler bound
 * to this fragment and its activity, so replies come back to httpStart, httpSuccess and
 * httpFailed. Both success and failure close the loading dialog, so subclasses that override them
 * should call super.
 */
package com.elrira.master.client.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.http.HttpHandler;
import com.elrira.master.client.view.LoadingDialog;

/**
 * Base of the older tabs, as activity.BaseActivity is of the older screens: a connector whose
 * replies come back to httpStart, httpSuccess and httpFailed, and the loading dialog.
 */
public class BaseFragment extends Fragment implements HttpHandler.HttpProcessListener {

    protected HttpConnector httpConnector;
    /**
     * Null whenever no dialog is showing; hideLoading resets it so the next showLoading builds a
     * fresh one.
     */
    private LoadingDialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on every attach, so the connector's handler points at the fragment that attached
        // most recently.
        httpConnector = HttpConnector.getInstance();
        httpConnector.initHandler(new HttpHandler(this, activity));
    }

    /**
     * The text is used only when the dialog is created, as in BaseActivity.
     */
    public void showLoading(String text) {
        // Only a new dialog takes the text. A dialog that is only hidden reshows with its old
        // text, while one reset by hideLoading is rebuilt with the new text.
        if (progressDialog == null) {
            progressDialog = LoadingDialog.createDialog(getActivity(), text);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showLoading() {
        showLoading(null);
    }

    public void hideLoading() {
        // Also drops the reference, so the next showLoading creates a dialog bound to the current
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void httpStart(String method) {

    }

    @Override
    public void httpSuccess(String method, Object obj) {
        hideLoading();
    }

    @Override
    public void httpFailed(String method, String errorInfo) {
        hideLoading();
    }
}
