/*
 * A themed Dialog that inflates expert_more_view in its constructor and pins its window to the
 * bottom of the screen at full width. Every tapped item goes to this class's onClick, which
 * dismisses the sheet before forwarding. The caller's listener therefore runs with the sheet
 * already closed and only needs to check the view id.
 */
package com.elrira.master.client.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elrira.master.client.R;

/**
 * The share sheet at the bottom of the screen: Weibo, WeChat, WeChat moments and QQ, and cancel.
 * A tap on a target closes the sheet and passes the tapped view (llSina, llWeChat, llFriend or
 * llQQ) to the item click listener; cancel only closes it.
 */
public class ExpertMorePopupWindow extends Dialog implements View.OnClickListener {

	private View.OnClickListener itemClickListener;

	public ExpertMorePopupWindow(LayoutInflater inflater) {
		this(inflater.getContext(), R.style.Dialog);
	}

	public ExpertMorePopupWindow(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.expert_more_view);
		findViewById(R.id.llSina).setOnClickListener(this);
		findViewById(R.id.llWeChat).setOnClickListener(this);
		findViewById(R.id.llFriend).setOnClickListener(this);
		findViewById(R.id.llQQ).setOnClickListener(this);
		findViewById(R.id.tvCancel).setOnClickListener(this);

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public void setOnItemClick(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() != R.id.tvCancel) {
			// setOnItemClick must be called before any share target is tapped, because the
			// listener is called without a null check.
			itemClickListener.onClick(v);
		}
	}
}
