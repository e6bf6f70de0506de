/*
 * Lists netbars near a stored location. On start it posts the coordinates held in Constant to the
 * local-netbar search endpoint and parses the JSON reply into a list of InternetBarInfo. It then
 * adds one full-width text row per bar, showing its name, to the nearbyData container. Request
 * failures are shown as a toast.
 */
package com.elrira.master.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.constant.Constant;
import com.elrira.master.client.entity.InternetBarInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("NewApi") 
public class SearchNetbar extends BaseActivity implements View.OnClickListener{
	private Context mContext;
	
	private List<InternetBarInfo> internetBars=new ArrayList<InternetBarInfo>();
	private LinearLayout nearbyNatbarList;
	private ArrayList<BasicNameValuePair> params;
	private LayoutInflater inflater;
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void startHttpRequest(){
		// Coordinates come from shared static fields rather than a location lookup here. They are
		// sent as strings through concatenation, so a null field is sent as "null".
		Double longitude=Constant.Longitude;
		Double latitude=Constant.Latitude;
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("longitude",longitude+""));
		params.add(new BasicNameValuePair("latitude",latitude+""));
		httpConnector.callByPost("netbar/searchLocalNetbar?", params);
	}

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.search_netbar);
		mContext = this;
		inflater = LayoutInflater.from(this);
		
		initView();
		startHttpRequest();

	}

	@Override
	protected void initView() {
		super.initView();
		nearbyNatbarList = (LinearLayout) findViewById(R.id.nearbyData);
		
	}
	@Override
	protected void initData() {
		// Null entries in the parsed list are skipped. Each other entry becomes one TextView
		// appended after any rows already in the container.
		for(InternetBarInfo info : internetBars){
			if(info == null)
				continue;
			TextView netbar = new TextView(SearchNetbar.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			netbar.setLayoutParams(params);
			netbar.setText(info.getNetbar_name());
			nearbyNatbarList.addView(netbar);
		}
		
		super.initData();
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		hideLoading();
		Gson gs=new Gson();
		String objStr=obj.toString();
		// An empty reply or the literal "success" keeps the current list, which starts empty, so
		// no rows are built.
		if(!TextUtils.isEmpty(objStr)&&!"success".equals(objStr)){
			internetBars=gs.fromJson(objStr,new TypeToken<List<InternetBarInfo>>(){}.getType());
		}
		
		// Rows are built only when at least one bar was returned.
		if(internetBars.size()>0){
			initData();
		}
		super.httpSuccess(method, obj);
	}
	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		showToast(errorInfo);
	}
	
}
