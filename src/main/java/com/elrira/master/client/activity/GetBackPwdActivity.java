/*
 * Runs the password-recovery screen: the user enters a phone number, asks the server for an SMS
 * code, then submits that code, and once the server accepts it the screen moves on to
 * SetPwdActivity. Button clicks start the two requests through httpConnector. The shared
 * httpSuccess and httpFailed callbacks tell the requests apart by the endpoint string given to
 * callByPost, so those strings must match in both places. A successful send disables the code
 * button and starts a 60-second countdown driven by delayed Handler messages, and a text watcher
 * on both fields enables the next button only while the input looks complete.
 */
package com.elrira.master.client.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.elrira.master.client.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetBackPwdActivity extends BaseActivity implements View.OnClickListener,TextWatcher{

	private EditText edtPhoneNum,edtAuthCode;
	private Button btnAuthCode,btnNext;
	/**
	 * Holds the trimmed SMS code; it is set when the check is sent and read again from the field
	 * when the check succeeds.
	 */
	private String code;
	
	//动画
	private Animation shakingAnimation;
	
	private RelativeLayout rlBack,rlHandle;
	
	/**
	 * Seconds left in the resend countdown; countDown resets it to 60 before each run, and the
	 * handler takes one off per message.
	 */
	private int recLen = 60; // 验证码倒计时60秒

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_register);
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		super.initView();
		edtPhoneNum = (EditText) findViewById(R.id.edtPhoneNum);
		edtAuthCode = (EditText) findViewById(R.id.edtAuthCode);
		btnAuthCode = (Button) findViewById(R.id.btnAuthCode);
		btnNext = (Button) findViewById(R.id.btnNext);
		
		setLeftIncludeTitle("找回密码");
		setLeftBtnImage(R.drawable.btn_back);
		getLeftBtn().setOnClickListener(this);
		
		btnAuthCode.setOnClickListener(this);
		edtPhoneNum.addTextChangedListener(this);
		edtAuthCode.addTextChangedListener(this);
		btnNext.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		super.initData();
		shakingAnimation = AnimationUtils.loadAnimation(this, R.anim.shaking);
	}
	
	 /** 
	  * 校验电话号码格式
	  */
	private void formatPhoneNum(){
		// Accepts exactly 11 digits starting with 13, 15, 17 or 18, so 13812345678 passes while
		// 12812345678 or a 10-digit number fails; onTextChanged uses the same pattern.
		boolean result = edtPhoneNum.getText().toString().matches("^(13|15|18|17)\\d{9}$");
		if(result){
			getAuthCode();
		}else {
			edtPhoneNum.startAnimation(shakingAnimation);
			showToast("手机号码格式不正确");
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getAuthCode(){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", edtPhoneNum.getText().toString()));
		// type 2 goes with both the send request and the check request in this flow.
		params.add(new BasicNameValuePair("type","2"));
		httpConnector.callByPost("sendSMSCode?",params);
		showLoading();
	}
	
	private void countDown(){
		recLen = 60;
		// what = 1 is the only message the handler reacts to; the first tick arrives after one
		// second.
		Message message = handler.obtainMessage(1);
		handler.sendMessageDelayed(message, 1000);
	}
	
	final Handler handler = new Handler() {  
        @Override
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
            case 1:   
            	// The count drops before it is shown, so the first tick shows 59; after 60 ticks
            	// recLen is 0, no further message is queued, and the button is enabled and
            	// relabelled.
            	recLen--;  
                btnAuthCode.setText(recLen+"秒后重新发送");  
                if (recLen > 0) {  
                    Message message = handler.obtainMessage(1);  
                    handler.sendMessageDelayed(message, 1000);      
                }else{         
                	btnAuthCode.setEnabled(true);
                	btnAuthCode.setText("获取验证码");
                }  
                break;  
            }  
            super.handleMessage(msg);  
        }  
	};  
	
	/**
	 * 检查验证码是否正确
	 */
	private void checkAuthCode(){
		code = edtAuthCode.getText().toString().trim();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", edtPhoneNum.getText().toString()));
		params.add(new BasicNameValuePair("checkCode", code));
		params.add(new BasicNameValuePair("type","2"));
		httpConnector.callByPost("checkSMSCode?",params);
		
		showLoading();
	}

	@Override
	public void httpFailed(String method,String errorInfo) {
		super.httpFailed(method,errorInfo);
		hideLoading();
		showToast(errorInfo);
	}
	
	
	@Override
	public void httpSuccess(String method,Object obj) {
		super.httpSuccess(method,obj);
		hideLoading();
		
		// The button stays disabled until the countdown reaches zero, which blocks repeat sends
		// while it runs.
		if(method.equals("sendSMSCode?")){
			btnAuthCode.setEnabled(false);
			countDown();
		}else if(method.equals("checkSMSCode?")){
			code = edtAuthCode.getText().toString().trim();
			getIntent().getStringExtra("invitationCode");
			Intent intent = new Intent();
			intent.setClass(this, SetPwdActivity.class);
			intent.putExtra("phoneNum", edtPhoneNum.getText().toString());
			// FromWhere 2 and the verified code travel with the phone number; finish removes this
			// screen from the back stack.
			intent.putExtra("FromWhere",2);
			intent.putExtra("code", code);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAuthCode:
			formatPhoneNum();
			break;
        case R.id.btnNext:
        	checkAuthCode();
			break;
        case R.id.rlBack:
        	onBackPressed(); 
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		boolean result = edtPhoneNum.getText().toString().matches("^(13|15|18|17)\\d{9}$");
		// Next is enabled only for a valid number plus at least four code characters; every edit
		// in either field reruns this check because both fields share this watcher.
		if(result&&edtAuthCode.getText().toString().length()>3){
			btnNext.setEnabled(true);
		}else{
			btnNext.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
