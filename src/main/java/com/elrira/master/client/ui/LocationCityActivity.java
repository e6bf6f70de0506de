/*
 * Loads the opened cities from the area server into a grid and returns the tapped one to the
 * caller as the Serializable extra city. initLayout binds the grid to the shared cities list and
 * then sends the request. onSuccess appends the parsed cities and refreshes the adapter. Refusals
 * and network failures only show a toast and leave the grid empty.
 */
package com.elrira.master.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.CityAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.City;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择城市: the opened cities (common/area/allvalidcity?). The city tapped goes back to the caller
 * (AccountInformationActivity, which starts it for result with fromEditData) as the Serializable
 * extra "city".
 */
public class LocationCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * The adapter holds this same list as its data, so it is filled in place and never replaced.
	 */
	private List<City> cities = new ArrayList<City>();
	private CityAdapter cityAdapter;

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_location_city);
		initViews();
		// Views come first, because onSuccess writes through cityAdapter, which must exist before
		// any reply arrives.
		loadData();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitleText("选择城市");
		GridView gvCity = (GridView) findViewById(R.id.gvLocationCity);
		cityAdapter = new CityAdapter(cities, this);
		gvCity.setAdapter(cityAdapter);
		gvCity.setOnItemClickListener(this);
	}

	@Override
	protected void loadData() {
		super.loadData();
		showLoading();
		// This is the full-url form of sendHttpRequest. It posts with null params and no userId or
		// token, and the path serves as the tag.
		sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "common/area/allvalidcity?", null,
				"common/area/allvalidcity?");
	}

	@Override
	public void onSuccess(JSONObject response, String tag) {
		super.onSuccess(response, tag);
		// The object array is turned back into text, and Gson maps each element to a City.
		List<City> list = WangYuApplication.gsonInstance().fromJson(response.optJSONArray("object").toString(),
				new TypeToken<List<City>>() {
				}.getType());
		// New cities are appended to the list. It starts empty and is loaded once for each screen.
		cities.addAll(list);
		cityAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(JSONObject response, String tag) {
		super.onFailure(response, tag);
		showToast(response.optString("result"));
	}

	@Override
	public void onFailure(String message, String tag) {
		super.onFailure(message, tag);
		showToast(message);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// position is used as an index into cities, the adapter's own data.
		data.putExtra("city", cities.get(position));
		setResult(RESULT_OK, data);
		finish();
	}
}
