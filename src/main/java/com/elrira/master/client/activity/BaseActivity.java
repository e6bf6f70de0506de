/*
 * Base for the app's activities: it connects an HTTP connector to callbacks on the activity,
 * reports each visible period to analytics, and offers one loading dialog plus helpers for the
 * shared title bar. onCreate installs the HTTP handler and then calls init, which subclasses
 * override to set their layout and start requests. Replies arrive at httpStart, httpSuccess and
 * httpFailed, where the base hides the dialog. The title-bar helpers look views up by id, so the
 * current layout must contain that header before they are called.
 */
package com.elrira.master.client.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrira.master.client.R;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.http.HttpHandler;
import com.elrira.master.client.util.ToastUtil;
import com.elrira.master.client.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity  extends FragmentActivity implements HttpHandler.HttpProcessListener {

	protected HttpConnector httpConnector;
	/**
	 * Single loading dialog; null means none has been made yet or the last one was dismissed by
	 * hideLoading.
	 */
	LoadingDialog progressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getInstance gives each activity a connector of its own; installing a handler bound to
		// this activity here lets subclass requests report back through httpStart, httpSuccess
		// and httpFailed.
		httpConnector = HttpConnector.getInstance();
		// The handler is installed before init runs, so requests a subclass starts inside init
		// already have somewhere to report.
		httpConnector.initHandler(new HttpHandler(this, this));
		init();
		initSinaSso(savedInstanceState);
	}


	public void initSinaSso(Bundle savedInstanceState) {

	};

	protected void init(){
		
	}

	protected void initView(){

	}

	protected void initData(){};

	public void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/***
	 * 显示toast
	 * @param res 内容资源id
	 */
	public void showToast(int res){
       // Resolves the string resource here and shows it through ToastUtil, while the String
       // overload calls Toast directly.
       String msg=getResources().getString(res);
	   ToastUtil.showToast(msg, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void showLoading(String text) {
		// The text is used only when the dialog is created; if one already exists it is reshown as
		// it is, so a different text takes effect only after hideLoading has cleared it.
		if (progressDialog == null) {
			progressDialog = LoadingDialog.createDialog(this, text);
			progressDialog.show();
		}else{
			if(!progressDialog.isShowing()){
				progressDialog.show();
			}
		}
		

	}

	public void showLoading() {
		showLoading(null);
	}

	public void hideLoading() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				// The field is cleared only after a showing dialog is dismissed, so the next
				// showLoading builds a fresh one, and a second hideLoading finds null and does
				// nothing.
				progressDialog = null;
			}
		}
	}

	/***
	 * 设置头中间显示的标题
	 * @param title 标题
	 */
	protected void setIncludeTitle(String title){
		// Each header helper also makes its view visible, so a title set here appears even if the
		// layout hid it.
		TextView text_title=(TextView) findViewById(R.id.tvTitle);
		text_title.setVisibility(View.VISIBLE);
		text_title.setText(title);
	}
	/***
	 * 设置头左边显示的标题
	 * @param title 标题
	 */
	protected void setLeftIncludeTitle(String title){
		TextView text_title=(TextView) findViewById(R.id.tvLeftTitle);
		text_title.setVisibility(View.VISIBLE);
		text_title.setText(title);
	}

	/***
	 * 使标题左边按钮可见
	 */
	protected RelativeLayout getLeftBtn(){
		RelativeLayout  buttonBack=(RelativeLayout)findViewById(R.id.rlBack);
		buttonBack.setVisibility(View.VISIBLE);
		return buttonBack;
	}

	/****
	 * 设置标题左边 的图片
	 * @param res 图片资源
	 */
	protected void setLeftBtnImage(int res){
		ImageView  ivHandle=(ImageView)findViewById(R.id.ivBack);
		ivHandle.setImageResource(res);
		ivHandle.setVisibility(View.VISIBLE);
	}
	/****
	 * 标题右边按钮可见
	 */
	protected RelativeLayout getRightBtn(){
		RelativeLayout  rlHandle=(RelativeLayout)findViewById(R.id.rlHandle);
		rlHandle.setVisibility(View.VISIBLE);
		return rlHandle;
	}
	/****
	 * 标题右边按钮内容
	 * @param str 显示的内容
	 */
	protected void setRightBtnText(String str){
		TextView  tvHandle=(TextView)findViewById(R.id.tvRightTitle);
		tvHandle.setText(str);
		tvHandle.setVisibility(View.VISIBLE);
	}

	/****
	 * 设置标题右边的图片
	 * @param res 图片资源
	 */
	protected void setRightBtnImage(int res){
		ImageView  ivHandle=(ImageView)findViewById(R.id.ivHandle);
		ivHandle.setImageResource(res);
		ivHandle.setVisibility(View.VISIBLE);
	}

	protected void setRightIncludeTitle(String title){
		TextView text_title=(TextView) findViewById(R.id.tvHandle);
		text_title.setVisibility(View.VISIBLE);
		text_title.setText(title);
	}

	@Override
	public void httpStart(String method) {

	}


	@Override
	public void httpSuccess(String method, Object obj) {
		// Any finished request hides the dialog, whatever its method, so with several requests
		// pending the first reply removes it.
		hideLoading();
	}


	@Override
	public void httpFailed(String method, String errorInfo) {
		hideLoading();
	};
}
