/*
 * A dialog with a search box and a list of nearby net bar names. The constructor builds a
 * top-aligned, full-width window and gives the shared HttpConnector a handler bound to this
 * dialog. startRequst posts the current coordinates, and httpSuccess fills the list with one
 * clickable name per result. The search button and a tapped name both end in search. It closes the
 * dialog and then either hands the name to an open ReservationListActivity or starts one with it.
 */
package com.elrira.master.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.activity.ReservationListActivity;
import com.elrira.master.client.constant.Constant;
import com.elrira.master.client.entity.InternetBarInfo;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.http.HttpHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 按网吧名搜索的对话框。在网吧列表里打开时把搜索交给那个列表（toSearchPage），在别处打开时启动网吧列表的
 * 按名搜索（searchType=1，netbarName）。startRequst 按当前位置取附近网吧的名字，列在输入框下面，点一个就搜它。
 */
public class SearchDialog extends Dialog implements View.OnClickListener, HttpHandler.HttpProcessListener {
	private Context context;
	private EditText edtSearch;
	private LinearLayout nearbyData;
	private HttpConnector httpConnector;

	public SearchDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.dialog_search);
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		nearbyData = (LinearLayout) findViewById(R.id.nearbyData);
		findViewById(R.id.btnSearch).setOnClickListener(this);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.TOP);
		httpConnector = HttpConnector.getInstance();
		httpConnector.initHandler(new HttpHandler(this, (Activity) context));
	}

	/**
	 * 取附近的网吧
	 */
	public void startRequst() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("longitude", Constant.Longitude + ""));
		params.add(new BasicNameValuePair("latitude", Constant.Latitude + ""));
		httpConnector.callByPost("netbar/searchLocalNetbar?", params);
	}

	@Override
	public void onClick(View v) {
		// Besides the search button, only the name rows built in httpSuccess use this listener, so
		// the else branch can cast to TextView.
		if (v.getId() == R.id.btnSearch) {
			search(edtSearch.getText().toString().trim());
		} else {
			// 附近网吧的名字
			search(((TextView) v).getText().toString());
		}
	}

	private void search(String netbarName) {
		dismiss();
		// When the dialog was opened from the list screen, the search stays in that screen instead
		// of starting another copy of it.
		if (context instanceof ReservationListActivity) {
			((ReservationListActivity) context).toSearchPage(netbarName);
		} else {
			Intent intent = new Intent(context, ReservationListActivity.class);
			intent.putExtra("searchType", 1);
			intent.putExtra("netbarName", netbarName);
			context.startActivity(intent);
		}
	}

	@Override
	public void httpStart(String method) {
	}

	@Override
	public void httpFailed(String method, String error) {
	}

	@Override
	public void httpSuccess(String method, Object result) {
		// The method string must exactly match the path passed to callByPost.
		if (method.equals("netbar/searchLocalNetbar?")) {
			String objStr = result.toString();
			// An empty result or the bare text "success" carries no list, so the current names are
			// kept.
			if (TextUtils.isEmpty(objStr) || "success".equals(objStr)) {
				return;
			}
			List<InternetBarInfo> bars = new Gson().fromJson(objStr, new TypeToken<List<InternetBarInfo>>() {
			}.getType());
			// Old names are cleared before adding, so calling startRequst again replaces the names
			// rather than appending to them.
			nearbyData.removeAllViews();
			for (InternetBarInfo bar : bars) {
				TextView tvName = (TextView) getLayoutInflater().inflate(R.layout.dialog_search_item, nearbyData, false);
				tvName.setText(bar.getNetbar_name());
				// Each row uses this dialog as its click listener, which routes the tap to the
				// else branch of onClick.
				tvName.setOnClickListener(this);
				nearbyData.addView(tvName);
			}
		}
	}
}
