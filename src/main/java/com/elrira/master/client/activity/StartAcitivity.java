/*
 * Shows a splash screen that spins and grows the logo for 1.5 seconds, then opens either the boot
 * guide or the main screen after a 3-second timer. The Timer fires on a background thread, so it
 * only posts message 0 to MyHandler. MyHandler picks the next activity via isFirstStart and
 * finishes the splash. JPush receives the onResume and onPause calls for page statistics.
 */
package com.elrira.master.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.elrira.master.client.R;
import com.elrira.master.client.util.PreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class StartAcitivity extends BaseActivity {
	private ImageView ivImg, ivFont;
	private Context context;
	private MyHandler myHandler;
	/**
	 * In milliseconds; being longer than the 1.5-second logo animation lets the animation finish
	 * before navigation.
	 */
	private static int DELAY = 3000;// 闪屏界面的停留时间
	private Timer timer;

	/*
	 * 页面统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * A splash left before its delay opens nothing: the pending task and its message go with it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
		myHandler.removeMessages(0);
	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_start);
		context = this;
		// The handler must exist before timeOut schedules the task that posts to it.
		myHandler = new MyHandler();
		initView();
		timeOut();
	}

	/**
	 * Returns true when getStartInfo yields 0 (nothing stored) or a value different from
	 * getVersionCode. For example, stored 3 against current 4 gives true, and 4 against 4 gives
	 * false.
	 */
	private boolean isFirstStart() {
		boolean isFirst = false;
		int versionCode = PreferencesUtil.getStartInfo(this);
		if (versionCode == 0) {
			isFirst = true;
		} else if (PreferencesUtil.getVersionCode(context) != versionCode) {

			isFirst = true;
		}
		return isFirst;

	}

	/**
	 * 定时器，设置停留时间
	 */
	private void timeOut() {
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Only a message is sent from the timer thread; starting the activity happens in
				// the handler, not on this thread.
				myHandler.sendEmptyMessage(0);
			}
		};
		timer.schedule(task, DELAY);
	}

	@Override
	protected void initView() {
		ivImg = (ImageView) findViewById(R.id.ivImg);
		ivFont = (ImageView) findViewById(R.id.ivFont);
		// With false, each child animation keeps its own interpolator instead of sharing the
		// set's.
		AnimationSet set = new AnimationSet(false);
		// Both animations pivot at the image centre (0.5 relative to itself), so the logo turns
		// once while growing from nothing to full size.
		RotateAnimation animation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		ScaleAnimation scaleanimation = new ScaleAnimation(0.0f, 1f, 0.0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(1500);
		scaleanimation.setDuration(1500);
		set.addAnimation(animation);
		set.addAnimation(scaleanimation);
		ivImg.setAnimation(set);

	}

	@Override
	protected void initData() {

	}

	/**
	 * 闪屏接受timer的线程结束消息，进行跳转
	 * 
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent();
			// A first start goes to BootPageActivity; otherwise WYMainActivity opens.
			if (isFirstStart()) {
				intent.setClass(context, BootPageActivity.class);
			} else {
				intent.setClass(context, WYMainActivity.class);
			}
			startActivity(intent);
			// Finishing removes the splash so that back navigation does not return to it.
			finish();

		}
	}

}
