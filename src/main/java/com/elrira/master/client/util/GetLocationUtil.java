/*
 * Gets one device location fix, stores it in shared static fields, and asks the server whether the
 * city is served. startLocationClient configures high-accuracy bd09ll positioning with address
 * lookup. The listener saves the coordinates and city to Constant and LocationConfig, posts
 * validateArea with the city name, and stops the client. The reply or its failure arrives in
 * httpSuccess or httpFailed, which report to the handler given to setHandler. The constructor
 * casts the context to Activity, so it must be an Activity.
 */
package com.elrira.master.client.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.elrira.master.client.config.LocationConfig;
import com.elrira.master.client.constant.Constant;
import com.elrira.master.client.entity.City;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.http.HttpHandler;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationUtil implements HttpHandler.HttpProcessListener {
	private Context mContext;
	public MyLocationListenner myListener = new MyLocationListenner();
	private LocationClient mLocationClient;
	private PlanNode startPlanNode;
	private String address;
	public static boolean isLocation = false;// 是否已经定位
	private static LatLng ll_start;
	private LatLng ll_end;
	/**
	 * One City object is shared by all instances; the listener changes its fields in place.
	 */
	private static City city = new City();
	private Handler callback;

	/**
	 * A new list is built for each validateArea request.
	 */
	private ArrayList<BasicNameValuePair> params;
	protected HttpConnector httpConnector;

	public static City getCity() {
		return city;
	}

	public void setCity(City city) {
		GetLocationUtil.city = city;
	}

	public PlanNode getStartPlanNode() {
		return startPlanNode;
	}

	public void setStartPlanNode(PlanNode startPlanNode) {
		this.startPlanNode = startPlanNode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public static LatLng getLl_start() {
		return ll_start;
	}

	public void setLl_start(LatLng ll_start) {
		GetLocationUtil.ll_start = ll_start;
	}

	public GetLocationUtil(Context context) {
		mContext = context;
		mLocationClient = new LocationClient(mContext);
		httpConnector = HttpConnector.getInstance();
		// Binds the shared HttpConnector's replies to this object's httpSuccess and httpFailed.
		HttpHandler handler = new HttpHandler(this, (Activity) context);
		httpConnector.initHandler(handler);
	}

	/**
	 * 开始定位
	 */
	public void startLocationClient() {
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * 取消定位
	 */
	public void stopLocationClient() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(myListener);
		}
	}


	private void isOpenCity(String locationCity) {
		params = new ArrayList<BasicNameValuePair>();
		// Coordinates in BD-09 degrees, and a street address is requested along with them.
		params.clear();
		params.add(new BasicNameValuePair("areaName", locationCity));

		httpConnector.callByPost("netbar/validateArea?", params);
	}

	/**
	 * Must be set before startLocationClient, since results are sent here. what is 0 when no
	 * usable fix is found, and 1 or 2 after the validateArea reply or its failure.
	 */
	public void setHandler(Handler handler) {
		this.callback = handler;
	}

	// 将定位到的信息存入本地
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Equal longitude and latitude, such as both zero, count as no usable fix: the
				// handler gets what 0 and nothing is stored.
				if (location.getLongitude() == location.getLatitude()) {
					msg.what = 0;
					callback.sendMessage(Message.obtain(msg));
					isLocation = false;
				} else {
					setLl_start(new LatLng(location.getLatitude(), location
							.getLongitude()));
					setAddress(location.getAddrStr());
					// Changes the shared City in place; setCity then assigns that same object
					// back.
					city.setName(location.getCity());
					city.setAreaCode(location.getCityCode());
					setCity(city);
					// DealFragmentNearbyBar measures distances from these values.
					Constant.Longitude = location.getLongitude();
					Constant.Latitude = location.getLatitude();
					LocationConfig.latitude = location.getLatitude();
					LocationConfig.longitude = location.getLongitude();
					LocationConfig.city = location.getCity();
					LocationConfig.CurrentLocation.name = location.getCity();
					LocationConfig.CurrentLocation.detailAddress = location.getAddrStr();
					LocationConfig.hasLocation = true;
					// The server check starts only after a valid fix; its reply later sends what 1
					// or 2.
					isOpenCity(location.getCity());
					isLocation = true;
				}
				// Any non-null result ends locating, so each start yields at most one fix. A null
				// location leaves the client running.
				stopLocationClient();
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	@Override
	public void httpStart(String url) {

	}

	public static final String TAG = "com.wangyu.client.GetLocationUtil";
	/**
	 * A reused template: Message.obtain(msg) sends a copy, so changing what or obj afterwards does
	 * not touch a message already sent.
	 */
	Message msg = new Message();

	@Override
	public void httpSuccess(String url, Object object) {
		String objStr = object.toString();
		JSONObject returnInfo;
		try {
			returnInfo = new JSONObject(objStr);
			// Only the validateArea reply is handled; replies to other URLs are ignored.
			if (url.equals("netbar/validateArea?")) {
				// The area code is read before the code field; if "object" is missing, a
				// JSONException is caught and no message is sent.
				getCity().setAreaCode(returnInfo.getString("object"));
				LocationConfig.AreaInfo.areaCode = getCity().getAreaCode();
				// Code 0 gives what 1 (city served), and any other code gives what 2. Both carry
				// the city name in obj.
				if (TextUtils.isEmpty(objStr) || returnInfo.getInt("code") != 0) {
					msg.what = 2;
					msg.obj = getCity().getName();
					callback.sendMessage(Message.obtain(msg));
				} else {
					msg.what = 1;
					msg.obj = getCity().getName();
					callback.sendMessage(Message.obtain(msg));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void httpFailed(String url, String error) {
		// No reply is handled as a refused one: what 2 with the city name.
		msg.what = 2;
		msg.obj = getCity().getName();
		callback.sendMessage(Message.obtain(msg));
	}
}
