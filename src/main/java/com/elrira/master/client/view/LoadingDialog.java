/*
 * The constructor is private, so createDialog is the only way to get one. It drops the title bar,
 * inflates view_loading and stops a touch outside from closing the dialog, though the back key
 * still can. The caller shows and dismisses it.
 */
package com.elrira.master.client.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.elrira.master.client.R;

/**
 * A spinner with a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    /** A null message keeps the layout's "加载中...". */
    public static LoadingDialog createDialog(Context context, String msg) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_loading);
        dialog.setCanceledOnTouchOutside(false);
        if (msg != null) {
            ((TextView) dialog.findViewById(R.id.tvLoadingMsg)).setText(msg);
        }
        return dialog;
    }
}
