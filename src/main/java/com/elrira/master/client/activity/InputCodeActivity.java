/*
 * Asks the user for an invitation code and checks it with the server. If the reply is the string
 * success, the code goes back to the calling activity as an OK result and the screen closes.
 * httpSuccess does not look at the method name, because checkInvitationCode is the only request
 * this screen sends.
 */
package com.elrira.master.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.master.client.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class InputCodeActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText edtCode;
	private Button btnSure;
	private TextView tvHow2UseRedBag;
	private RelativeLayout rlBack,rlHandle;
	
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_inputcode);
		initData();
		initView();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initView() {
		super.initView();
		rlBack = getLeftBtn();
		setLeftBtnImage(R.drawable.btn_back);
		// The right title button also gets this listener; its clicks are handled only if its id
		// matches a case in onClick.
		rlHandle = getRightBtn();
		edtCode = (EditText) findViewById(R.id.edtCode);
		btnSure = (Button) findViewById(R.id.btnSure);
		setLeftIncludeTitle("邀请码");
		rlBack.setOnClickListener(this);
		rlHandle.setOnClickListener(this);
		btnSure.setOnClickListener(this);
	}

	/**
	 * 检测邀请码格式
	 */
	private void checkCodeFormat(){
		// Only emptiness is checked, and the text is sent untrimmed, so a code made of spaces
		// passes this test.
		if(edtCode.getText().toString().length()>0){
			checkCode();
		}else{
			showToast("请输入邀请码");
		}
			
	}
	
	/**
	 * 检测邀请码是否正确
	 */
	private void checkCode(){
	  	List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	  	params.add(new BasicNameValuePair("invitationCode", edtCode.getText().toString()));
	  	httpConnector.callByPost("checkInvitationCode?", params);
	  	showLoading();
	}
	
	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		showToast(errorInfo);
		hideLoading();
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		
		// Any other reply body counts as an unknown code, and the screen stays open.
		if(obj.toString().equals("success")){
			Intent intent = new Intent();
			// The caller reads the code from the invitationCode extra of the result intent.
			intent.putExtra("invitationCode", edtCode.getText().toString());
			intent.setClass(this, RegisterActivity.class);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			showToast("邀请码不存在");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSure:
			checkCodeFormat();
			break;
		case R.id.tvHow2UseRedBag:
			Intent intent = new Intent();
			intent.setClass(this, SubjectActivity.class);
			intent.putExtra("html5_type", 9);
			startActivity(intent);
			break;
		case R.id.rlBack:
        	onBackPressed(); 
			break;
		default:
			break;
		}
	}
}
