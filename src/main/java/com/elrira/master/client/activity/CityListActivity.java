/*
 * Shows the cities the service covers, the located city and whether service is open there, and
 * records the user's pick. init sets the layout and reads the located city's name; initView wires
 * the grid and header and sends up to two requests, an area check for the located city and a load
 * of the city list. httpSuccess fills the grid or sets the open label. Tapping a city stores it in
 * a static field and in preferences, then returns to the main activity and closes this one.
 */
package com.elrira.master.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.CityAdapter;
import com.elrira.master.client.entity.City;
import com.elrira.master.client.fragment.FragmentInternetBar;
import com.elrira.master.client.util.GetLocationUtil;
import com.elrira.master.client.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 城市列表
 * @ClassName: CityListActivity
 *
 */
@SuppressLint("ResourceAsColor")
public class CityListActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	private List<City> citys = new ArrayList<City>();
	private CityAdapter cityAdapter;
	private GridView cityGridView;
	private Intent intent;
	private TextView cityText;
	private ImageView ivBackUp;
	private TextView tv_CityName;
	private TextView tv_Open_CLose;
	private CityListActivity mContext;
	private LinearLayout cityLocation;
	private LinearLayout cityClose;
	private TextView tv_LeftTitle;
    
	/**
	 * Static so the last pick outlives this activity and can be read through getCity after it
	 * finishes.
	 */
	private static City city = new City();
	private String locationCity = "";
	private List<BasicNameValuePair> params;
	
	@Override
	protected void init() {
		// The layout is set first because initView, called below, looks up its views in it.
		setContentView(R.layout.city_list_layout);
		super.init();
		mContext = this;
		intent = getIntent();
		locationCity = GetLocationUtil.getCity().getName();
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		ivBackUp = (ImageView) findViewById(R.id.ivBack);
		ivBackUp.setImageResource(R.drawable.btn_back);
		tv_CityName = (TextView) findViewById(R.id.city_name);
		tv_Open_CLose = (TextView) findViewById(R.id.isOpenOrClose);
		cityLocation = (LinearLayout) findViewById(R.id.city_location);
		// Both fields look up city_location, so the row hidden in the else branch below is the
		// location row.
		cityClose = (LinearLayout) findViewById(R.id.city_location);
		
		tv_LeftTitle = (TextView) findViewById(R.id.tvLeftTitle);
		tv_LeftTitle.setText("选择城市");
		
		cityGridView = (GridView) findViewById(R.id.city_gride);
		cityAdapter = new CityAdapter(citys, this);
		cityGridView.setAdapter(cityAdapter);
		cityGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		cityGridView.setOnItemClickListener(this);
		ivBackUp.setOnClickListener(this);
		
		if(!"".equals(locationCity)){
			// Only an area code shorter than six characters triggers the server check: a
			// four-character code sends the city name to netbar/validateArea, while a
			// six-character one skips the check and leaves the label unchanged.
			if(GetLocationUtil.getCity().getAreaCode().length()<6){
				isOpenCity(locationCity); 	
			}
			// A name of -1 is shown as a blank name with the open label hidden.
			if(locationCity.equals("-1")){
			   tv_CityName.setText("");
			   tv_Open_CLose.setVisibility(View.GONE);
			}else{
				tv_CityName.setText(locationCity);
				tv_Open_CLose.setVisibility(View.VISIBLE);
			}
			cityLocation.setVisibility(View.VISIBLE);
		}else{
			cityClose.setVisibility(View.GONE);			
		}
		
		initCityList();
	}
	//获取城市数据
	private void initCityList() {
		// No parameters are sent. This request and the area check share one loading dialog, and
		// the first reply hides it.
		httpConnector.callByPost("common/area/allvalidcity?", null);
		showLoading();
	}

	// 判断是否开通该城市
	private void isOpenCity(String cityName) {
		params = new ArrayList<BasicNameValuePair>();
		params.clear();
		params.add(new BasicNameValuePair("areaName", cityName));
		httpConnector.callByPost("netbar/validateArea?", params);
		showLoading();
	}

	@Override
	protected void initData() {
		super.initData();

		// citys is the list the adapter was built with, so notifying after httpSuccess has
		// appended new cities redraws the grid.
		if (citys.size() > 0) {
			cityGridView.setVisibility(View.VISIBLE);
			cityAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		hideLoading();

		Gson gs = new Gson();

		String objStr = obj.toString();

		if (method.equals("common/area/allvalidcity?")) {
			// Reply text that is empty or exactly success holds no list and is skipped; anything
			// else is parsed as a JSON array of City and appended.
			if(!TextUtils.isEmpty(objStr)&&!"success".equals(objStr)){
				List<City> citysNew = gs.fromJson(objStr,new TypeToken<List<City>>() {}.getType());
				citys.addAll(citysNew);
			}			
			initData();
		}

		if(method.equals("netbar/validateArea?")){
			// The whole reply comes here (HttpHandler): code 0 means opened, with the area code,
			// stored on the shared location city, in object.
			JSONObject reply = (JSONObject) obj;
			if(reply.optInt("code", -1) == 0){
				GetLocationUtil.getCity().setAreaCode(reply.optString("object"));
				tv_Open_CLose.setText("已开通");
			}else{
				tv_Open_CLose.setText("未开通");
			}		
		}
		
	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		// A failed area check shows as not opened rather than as an error toast; other failures
		// show the server's message.
		if (method.equals("netbar/validateArea?")) {
			tv_Open_CLose.setText("未开通");
		} else {
			showToast(errorInfo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		City currentCity = (City) parent.getItemAtPosition(position);
		if (cityText != null) {
			cityText.setBackgroundResource(R.drawable.city_select);
			ColorStateList color = mContext.getResources().getColorStateList(R.color.blue_gray);
			cityText.setTextColor(color);
		}
		if (currentCity != null) {
			// Code and name are copied into the static city instead of replacing the object, so
			// holders of that object see the change.
			city.setAreaCode(currentCity.getAreaCode());
			city.setName(currentCity.getName());
		}
		PreferencesUtil.saveCity(currentCity, mContext);
		cityText = (TextView) view;
		cityText.setBackgroundResource(R.drawable.city_selected);
		ColorStateList color = mContext.getResources().getColorStateList(R.color.white);
		cityText.setTextColor(color);
		
		
		intent = new Intent(mContext, WYMainActivity.class);
		// With the main activity already in the stack, CLEAR_TOP brings it back and closes the
		// activities above it; searchType 1 goes along as an extra.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("searchType", 1);
		mContext.startActivity(intent);
		FragmentInternetBar.isDredge=true;
		mContext.finish();
	}

	public static City getCity() {
		return city;
	}
}
