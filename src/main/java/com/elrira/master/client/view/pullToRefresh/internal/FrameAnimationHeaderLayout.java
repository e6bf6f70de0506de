/*
 * Builds a centred horizontal row in code from a small ProgressBar and a grey label. pulling and
 * refreshing only switch the spinner's visibility and set the text; the owner sets the row's
 * height and visibility.
 */
package com.elrira.master.client.view.pullToRefresh.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The row a pull-to-refresh view shows above (or below) its content while it is pulled and while
 * it loads: a label, and a spinning indicator while loading.
 */
public class FrameAnimationHeaderLayout extends LinearLayout {
	private ProgressBar progressBar;
	private TextView label;

	public FrameAnimationHeaderLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// 10dp in pixels, used around the row and between the spinner and the label.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		// Stays hidden until refreshing shows it; pulling hides it again.
		progressBar.setVisibility(View.GONE);
		addView(progressBar);
		label = new TextView(context);
		label.setTextColor(0xff888888);
		label.setPadding(padding, 0, 0, 0);
		addView(label);
	}

	/** Pulled, not far enough yet. */
	public void pulling(String text) {
		progressBar.setVisibility(View.GONE);
		label.setText(text);
	}

	/** Loading. */
	public void refreshing(String text) {
		progressBar.setVisibility(View.VISIBLE);
		label.setText(text);
	}
}
