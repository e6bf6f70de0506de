/*
 * A private constructor inflates view_alert with no title bar. The Builder collects texts and
 * listeners, and create copies them into that layout, making each part visible only when it has
 * text. The preset shows reuse the same Builder setters, so earlier settings on a Builder carry
 * into them; showInput is the exception and builds a fresh Builder. Buttons call a DialogInterface
 * listener with the dialog and a BUTTON constant, or just dismiss when no listener was given.
 */
package com.elrira.master.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.util.AsyncImage;

/**
 * The app's alert: a title, a message and up to two buttons, built by its Builder. The Builder
 * also shows the ready-made confirm, input and QR-code alerts.
 */
public class MyAlertView extends Dialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnInputListener {
        void onInput(String inputContent);

        void onCancel();
    }

    private MyAlertView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_alert);
    }

    /**
     * Holds settings only and builds nothing until create. Each create makes a new dialog from the
     * current settings, so one Builder can be used more than once.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * A button is shown only when its text was set; its listener gets the dialog and
         * BUTTON_POSITIVE or BUTTON_NEGATIVE, and closes the dialog itself.
         */
        public MyAlertView create() {
            final MyAlertView dialog = new MyAlertView(context);
            // When the title or message is null, its view is left as the layout has it.
            setText((TextView) dialog.findViewById(R.id.tvAlertTitle), title);
            setText((TextView) dialog.findViewById(R.id.tvAlertMessage), message);
            setButton(dialog, R.id.btnAlertPositive, positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, R.id.btnAlertNegative, negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        public void show() {
            create().show();
        }

        /**
         * Asks to confirm unbinding (action 0) or binding again (action 1) the platform ("1" QQ,
         * "2" WeChat, "3" Weibo).
         */
        public void show(final ConfirmListener listener, int action, String platform) {
            // Any platform other than "1" or "2", including null, is named 微博. For example,
            // platform "2" with action 0 gives 确定解除微信绑定吗?.
            String name = "1".equals(platform) ? "QQ" : "2".equals(platform) ? "微信" : "微博";
            setMessage(action == 0 ? "确定解除" + name + "绑定吗?" : "确定重新绑定" + name + "吗?");
            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismisses before calling back, so the listener can open another dialog or
                    // leave the screen with this one already closed.
                    dialog.dismiss();
                    listener.onConfirm();
                }
            });
            setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    listener.onCancel();
                }
            });
            // show builds through create, so a title set earlier on this Builder also appears.
            show();
        }

        /** Asks for one line of text. */
        public void showInput(final OnInputListener listener) {
            // Giving both buttons non-null text makes create show both of them; the null listeners
            // are then replaced below by ones that read the input.
            final MyAlertView dialog = new Builder(context)
                    .setPositiveButton("确定", null).setNegativeButton("取消", null).create();
            final EditText edtInput = (EditText) dialog.findViewById(R.id.edtAlertInput);
            edtInput.setVisibility(View.VISIBLE);
            // Replaces the listener that create set, so the typed text is read from edtInput when
            // the positive button is pressed. The dialog is dismissed first, but the EditText
            // still holds its text.
            dialog.findViewById(R.id.btnAlertPositive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onInput(edtInput.getText().toString());
                }
            });
            dialog.findViewById(R.id.btnAlertNegative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onCancel();
                }
            });
            dialog.show();
        }

        /** Shows the QR-code image at codeUrl with its text and the date it is valid to. */
        public void showQrCodeDialog(String codeUrl, String expireDate, String content) {
            // content fills the message view, and the single 确定 button only closes the dialog
            // because its listener is null.
            setMessage(content);
            setPositiveButton("确定", null);
            MyAlertView dialog = create();
            ImageView ivQrCode = (ImageView) dialog.findViewById(R.id.ivAlertQrCode);
            ivQrCode.setVisibility(View.VISIBLE);
            AsyncImage.loadPhoto(context, codeUrl, ivQrCode);
            // expireDate goes into the note view, which shows only when the date is not null.
            setText((TextView) dialog.findViewById(R.id.tvAlertNote), expireDate);
            dialog.show();
        }

        private static void setText(TextView view, String text) {
            // Only non-null text makes the view visible, so an empty string still shows it.
            if (text != null) {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            }
        }

        private static void setButton(final MyAlertView dialog, int id, String text,
                final DialogInterface.OnClickListener listener, final int which) {
            Button button = (Button) dialog.findViewById(id);
            // With no text, the button keeps the layout's visibility and gets no listener.
            if (text == null) {
                return;
            }
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener means the button only closes the dialog; a listener that is
                    // given must close the dialog itself.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
