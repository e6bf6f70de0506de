/*
 * Fills a LinearLayout with one inflated row per nearby bar. Each row shows the name, address,
 * hourly price, badges, an icon and the distance from the current location. The distance is
 * computed with the haversine formula against Constant.Latitude/Longitude, which the location
 * helper sets, and DisConversion formats it. Tapping a row opens InternetBarActivity with that
 * bar's id, using the row's tag as the index into the list.
 */
package com.elrira.master.client.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.activity.InternetBarActivity;
import com.elrira.master.client.constant.Constant;
import com.elrira.master.client.entity.InternetBarInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 附近网吧
 * 
 */
@SuppressLint("ResourceAsColor")
public class DealFragmentNearbyBar {
	private Context mContext;
	private List<InternetBarInfo> mNearbyBarData;

	public DealFragmentNearbyBar(Context context,
			List<InternetBarInfo> nearbyBarData) {
		this.mContext = context;
		this.mNearbyBarData = nearbyBarData;
	}

	public void createItemView(LinearLayout llview) {
		// Rows are added in list order, so a row's index matches its tag and its list position. An
		// empty list adds nothing.
		for (int i = 0; i < mNearbyBarData.size(); i++) {
			LinearLayout ll = (LinearLayout) LinearLayout.inflate(mContext,
					R.layout.nearbybaritem, null);
			LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The click listener reads this tag back to find the bar.
			ll.setTag(i);
			ll.setOnClickListener(NearbyBarItemCLickListener);
			setdate(ll, i);
			llview.addView(ll, llLayoutParams);
		}
	}

	public void setdate(LinearLayout view, int position) {
		// A new holder is made for each row; it only groups that row's views while they are filled
		// in.
		ViewHolder holder = new ViewHolder();
		holder.mImgBarHead = (ImageView) view.findViewById(R.id.img_bar_head);
		holder.mTvBarName = (TextView) view.findViewById(R.id.tv_bar_name);
		holder.mTvBarAddress = (TextView) view
				.findViewById(R.id.tv_bar_address);
		holder.mTvBarHourPrice = (TextView) view
				.findViewById(R.id.tv_bar_hourprice);
		holder.mTvBarDistance = (TextView) view
				.findViewById(R.id.tv_bar_distance);
		holder.mIvSchedule = (TextView) view.findViewById(R.id.iv_schedule);
		holder.mIvRecommend = (TextView) view.findViewById(R.id.iv_recommend);
		holder.mImgHot = (ImageView) view.findViewById(R.id.hot_netbar);
		holder.mDiscount = (TextView) view.findViewById(R.id.discount);
		holder.mIvSchedule.setVisibility(View.VISIBLE);

		// Each flag shows its badge only when it equals 1; any other value hides the badge.
		if (mNearbyBarData.get(position).getIs_recommend() == 1) {
			holder.mIvRecommend.setVisibility(View.VISIBLE);
		} else {
			holder.mIvRecommend.setVisibility(View.GONE);
		}
		if (mNearbyBarData.get(position).getIs_hot() == 1) {
			holder.mImgHot.setVisibility(View.VISIBLE);
		} else {
			holder.mImgHot.setVisibility(View.GONE);
		}
		// A rebate shows the discount label and turns the price red; without one the price is
		// black.
		if (mNearbyBarData.get(position).getHas_rebate() == 1) {
			holder.mDiscount.setVisibility(View.VISIBLE);
			holder.mTvBarHourPrice.setTextColor(mContext.getResources().getColor(R.color.red_money));
		} else {
			holder.mDiscount.setVisibility(View.GONE);
			holder.mTvBarHourPrice.setTextColor(mContext.getResources().getColor(R.color.black));

		}

		String Name = mNearbyBarData.get(position).getNetbar_name();
		// The literal text "null" is treated like an empty value.
		if (TextUtils.isEmpty(Name) || Name.equals("null")) {
			Name = "暂无网吧名称信息";
		}
		holder.mTvBarName.setText(Name);

		String Address = mNearbyBarData.get(position).getAddress();
		if (TextUtils.isEmpty(Address) || Address.equals("null")) {
			Address = "暂无地址信息";
		}
		holder.mTvBarAddress.setText(Address);

		String Price = mNearbyBarData.get(position).getPrice_per_hour();
		if (TextUtils.isEmpty(Price) || Price.equals("null")) {
			Price = "0";
		}
		// A price of "15" shows as "￥15元/小时"; a missing price shows 0.
		holder.mTvBarHourPrice.setText("￥" + Price + "元/小时");

		double dis = getDistance(mNearbyBarData.get(position).getLatitude(),
				mNearbyBarData.get(position).getLongitude());
		// A bar without a distance field shows 0; else the distance from the location, in metres,
		// goes to DisConversion in kilometres.
		String distance = mNearbyBarData.get(position).getDistance();
		if (TextUtils.isEmpty(distance) || distance.equals("null")) {
			distance = "0.0m";
		} else {
			// For example, 1534.2 m becomes 1.5342 km and is shown as "1.5km".
			distance = DisConversion(dis / 1000);
		}
		holder.mTvBarDistance.setText(distance);

		// The icon name from the data is appended to the fixed base URL.
		AsyncImage.loadPhoto(mContext,
				"http://cdn.example/" + mNearbyBarData.get(position).getIcon(),
				holder.mImgBarHead);
	}

	View.OnClickListener NearbyBarItemCLickListener = new View.OnClickListener() {
		private Intent intent;

		@Override
		public void onClick(View v) {
			// The tag is the Integer set in createItemView, turned back into an index through its
			// string form.
			int position = Integer.valueOf(v.getTag().toString());
			intent = new Intent();
			intent.setClass(mContext, InternetBarActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("netbarId", mNearbyBarData.get(position).getId());
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
	};

	/**
	 * Takes kilometres. 0.8 gives 800 ≤ 999, so "800m". 0.9995 gives 999.5 m, which goes past the
	 * first branch and prints "1km". Anything over 999 km prints "999+km".
	 */
	public String DisConversion(double dis) {
		DecimalFormat df = new DecimalFormat("#.#");
		if (dis * 1000 <= 999) {
			return df.format(dis * 1000) + "m";
		} else if (dis > 999) {
			return "999+km";
		} else {
			return df.format(dis) + "km";
		}
	}

	/**
	 * Haversine great-circle distance in metres from (latitude, longitude) to the point in
	 * Constant.Latitude/Longitude, on a sphere of radius 6378137 m.
	 */
	public double getDistance(double latitude, double longitude) {
		// 维度
		double lat_a = rad(latitude);
		// Reference point is the device location that GetLocationUtil stores in Constant.
		double lat_b = rad(Constant.Latitude);
		double a = lat_a - lat_b;
		// 经度
		double lng_a = rad(longitude);
		double lng_b = rad(Constant.Longitude);
		double b = lng_a - lng_b;
		// s is the central angle in radians; multiplying it by the radius gives the arc length in
		// metres.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(lat_a) * Math.cos(lat_b)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;// 取WGS84标准参考椭球中的地球长半径(单位:m)
		// Keeps four decimals: 1234.56789 gives 1234.5679.
		s = Math.round(s * 10000d) / 10000d;

		return s;
	}

	private final double EARTH_RADIUS = 6378137.0;

	/**
	 * Degrees to radians: 180 becomes π.
	 */
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	class ViewHolder {
		ImageView mImgBarHead;
		TextView mTvBarName;
		TextView mTvBarAddress;
		TextView mTvBarHourPrice;
		TextView mTvBarDistance;
		TextView mIvSchedule;
		TextView mIvRecommend;
		ImageView mImgHot;
		TextView mDiscount;
	}
}
