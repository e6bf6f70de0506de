/*
 * Adds a hidden view of height WangYuApplication.statusBarTop to the top of the activity's decor
 * view. It then shows or hides that view and sets its background on request.
 */
package com.elrira.master.client.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrira.master.client.application.WangYuApplication;

/**
 * Colours the strip under a see-through status bar (WangYuApplication.statusBarTop high) with a
 * view laid over the top of the window.
 */
public class StatusBarHelper {
	private View tintView;

	public StatusBarHelper(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		tintView = new View(activity);
		// The view starts hidden, so nothing is drawn until setTintEnabled(true). It is added
		// last, so it is drawn above the window content.
		tintView.setVisibility(View.GONE);
		decor.addView(tintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				WangYuApplication.statusBarTop, Gravity.TOP));
	}

	public void setTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setTintResource(int colorRes) {
		tintView.setBackgroundResource(colorRes);
	}
}
