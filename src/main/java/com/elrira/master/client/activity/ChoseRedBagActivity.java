/*
 * Lets the user pick red bags from those currently available to them and returns the picks to the
 * caller. init sets the layout, wires the header buttons, reads any earlier selection from the
 * intent and requests the list. The reply fills bags and a parallel list of flags marking the bags
 * already chosen. The adapter hands changed flags back through selectRedBag and cancelRedBag, and
 * the right header button turns the flags into the result list.
 */
package com.elrira.master.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.RedBagAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.RedBag;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoseRedBagActivity extends BaseActivity   implements View.OnClickListener,RedBagAdapter.SelectRedBagListener{
	
	private Context context;
	ListView lvCurrentBag;
	PullToRefreshLayout refresh_view; 
	
	private List<RedBag> bags=new ArrayList<RedBag>();
	private RedBagAdapter adapter;
	/**
	 * Selection flags kept index-aligned with bags; the adapter receives this list and sends its
	 * current version back.
	 */
	private List<Boolean> mSelecteds=new ArrayList<Boolean>();
	private int page=1;
	/**
	 * With page left at 1 and a size of 100, a single request fetches up to 100 bags.
	 */
	private int pageSize=100;
	private int isLast;
	private List<RedBag> selectedBags;
	@Override
	protected void init() {
		super.init();
		context=this;
		setContentView(R.layout.activity_chosebag);
		initView();
		initData();
	}
	
	
	@Override
	protected void initData() {
		super.initData();
		// Bags chosen on an earlier visit, so reopening the picker shows them ticked; a missing
		// extra gives an empty list.
		selectedBags=getIntent().getParcelableArrayListExtra("selectedBags");
		if(selectedBags==null){
			selectedBags=new ArrayList<RedBag>();
		}
		loadCurrentRedBag();	
		
		
		
	}
	
	
	
	@Override
	protected void initView() {
		super.initView();
		lvCurrentBag=(ListView) findViewById(R.id.lvCurrentBag);
		getRightBtn().setOnClickListener(this);
		getLeftBtn().setOnClickListener(this);
		setLeftBtnImage(R.drawable.btn_back);
		setRightIncludeTitle("使用");
		
		
	}
	

	
	private void loadCurrentRedBag() {
		showLoading();
		User user = WangYuApplication.getUser(context);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", user.getId()));
		params.add(new BasicNameValuePair("token", user.getToken()));
		params.add(new BasicNameValuePair("page", page+""));
		params.add(new BasicNameValuePair("pageSize", pageSize+""));
		httpConnector.callByPost("my/currentRedbag?", params);
	}
	
	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		hideLoading();
		if (method.equals("my/currentRedbag?")) {
			if(obj!=null){
				try {
					JSONObject jsonList=new JSONObject(obj.toString());
					String strList=jsonList.getString("list");
					isLast=jsonList.getInt("isLast");
					List<RedBag>newBags=new Gson().fromJson(strList,new TypeToken<List<RedBag>>() {}.getType());
					if(page==1){
						bags.clear();
					}
					if(newBags.size()==0){
						showToast("暂无可用红包");
					}
					bags.addAll(newBags);
					
					// 标记已选中的红包
					for (int i = 0; i < bags.size(); i++) {
						int index = -1;
						for (int j = 0; j < selectedBags.size(); j++) {
							if (bags.get(i).getId() == selectedBags.get(j).getId()) {
								index = i;
								mSelecteds.add(true);
							}
						}
						if (!(index == i))
							mSelecteds.add(false);
					}

					
					// A new adapter is built on every reply, so it starts from the freshly
					// computed flags.
					adapter=new RedBagAdapter(context, bags, mSelecteds,this);
					lvCurrentBag.setAdapter(adapter);		
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}

	}
	
	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		showToast(errorInfo);
	};


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		 case R.id.rlBack:
				onBackPressed();
			break;
		 case R.id.rlHandle:
			   // The result is rebuilt from scratch: a bag goes in when the flag at its index is
			   // true, so the earlier selection is replaced, not added to.
			   selectedBags.clear();
		        for(int i=0;i<mSelecteds.size();i++){
		        	if(mSelecteds.get(i)){
		        		selectedBags.add(bags.get(i));
		        	}
		        }
				Intent intent =new Intent();
				// The cast holds because selectedBags is an ArrayList in both cases, from the
				// intent extra or from initData.
				intent.putParcelableArrayListExtra("selectedBags", (ArrayList<? extends Parcelable>) selectedBags);
				
				setResult(RESULT_OK,intent);
				finish();
		 break;
		}
	}


	@Override
	public void selectRedBag(List<Boolean> mSelecteds) {
		// Keeping the adapter's list means onClick reads the flags as the user last left them.
		this.mSelecteds=mSelecteds;
	}


	@Override
	public void cancelRedBag(List<Boolean> mSelecteds) {
		this.mSelecteds=mSelecteds;
	}
	
	
	
	
	

}
