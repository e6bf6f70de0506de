/*
 * Binds a list of internet-bar entries to rows of the nearbybaritem layout. A row's subviews are
 * looked up once, cached in a holder kept in the view's tag, and reused when the row is recycled.
 * Each getView call passes that holder and the position to initViewContent. It toggles four badges
 * from 1/0 flags, fills name, address and price with fallbacks for empty or literal "null" text,
 * formats the stored distance through DisConversion and starts an asynchronous icon load. The
 * adapter keeps the caller's list object, so clearList empties that same list.
 */
package com.elrira.master.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.constant.Constant;
import com.elrira.master.client.entity.InternetBarInfo;
import com.elrira.master.client.util.AsyncImage;

import java.text.DecimalFormat;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class ReserationListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Held by reference. getCount and getItem fail if it is null, while clearList checks for null.
	 */
	private List<InternetBarInfo> internetBars ;
	private Context context;
	/**
	 * Earth radius in metres, so getDistance returns metres.
	 */
	private final double EARTH_RADIUS = 6378137.0;

	public ReserationListAdapter(List<InternetBarInfo> internetBars, Context context) {
		super();
		this.internetBars = internetBars;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void clearList() {
		if(internetBars!=null){
		   internetBars.clear();
		}
		// Runs even when the list is null, so attached views refresh either way.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return internetBars.size();
	}

	@Override
	public Object getItem(int position) {
		return internetBars.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InternetBarHodler netBarHolder = null;
		if (convertView == null) {
			netBarHolder = new InternetBarHodler();
			// Passing the parent with attachToRoot false applies the parent's layout params
			// without adding the row to it.
			convertView = LayoutInflater.from(context).inflate(R.layout.nearbybaritem, parent, false);
			netBarHolder.mIvSchedule = (TextView) convertView.findViewById(R.id.iv_schedule);
			netBarHolder.mIvRecommend = (TextView) convertView.findViewById(R.id.iv_recommend);
			netBarHolder.mDiscount = (TextView) convertView.findViewById(R.id.discount);
			netBarHolder.mImgHot = (ImageView) convertView.findViewById(R.id.hot_netbar);
			netBarHolder.mImgBarHead = (ImageView) convertView.findViewById(R.id.img_bar_head);
			netBarHolder.mTvBarName = (TextView) convertView.findViewById(R.id.tv_bar_name);
			netBarHolder.mTvBarAddress = (TextView) convertView.findViewById(R.id.tv_bar_address);
			netBarHolder.mTvBarHourPrice = (TextView) convertView.findViewById(R.id.tv_bar_hourprice);
			netBarHolder.mTvBarDistance = (TextView) convertView.findViewById(R.id.tv_bar_distance);
			// Stored only when the row is first built, so a recycled holder keeps its first
			// position.
			netBarHolder.setIndex(position);
			convertView.setTag(netBarHolder);
		} else {
			netBarHolder = (InternetBarHodler) convertView.getTag();
		}
		initViewContent(netBarHolder, position);
		return convertView;
	}

	private void initViewContent(InternetBarHodler holder, int index) {

		// A row is filled only when the holder's index is not -1. getView always stores a
		// non-negative position here.
		if (holder.getIndex() != -1) {

			InternetBarInfo netBarInfo = internetBars.get(index);
			if(netBarInfo.getIs_order()==1){
				holder.mIvSchedule.setVisibility(View.VISIBLE);
			}else{
				holder.mIvSchedule.setVisibility(View.GONE);
			}
			if (netBarInfo.getIs_hot() == 1) {
				holder.mImgHot.setVisibility(View.VISIBLE);
			} else {
				holder.mImgHot.setVisibility(View.GONE);
			}
			if (netBarInfo.getIs_recommend()==1) {
				holder.mIvRecommend.setVisibility(View.VISIBLE);
			} else {
				holder.mIvRecommend.setVisibility(View.GONE);
			}
			if (netBarInfo.getHas_rebate()==1) {
				holder.mDiscount.setVisibility(View.VISIBLE);
				// The price turns red when the bar has a rebate and black otherwise. Both branches
				// set the colour because a recycled row may still carry the other one.
				holder.mTvBarHourPrice.setTextColor(context.getResources().getColor(R.color.red_money));
			} else {
				holder.mDiscount.setVisibility(View.GONE);
				holder.mTvBarHourPrice.setTextColor(context.getResources().getColor(R.color.black));
			}
			//防止吧名为空
			String Name = netBarInfo.getNetbar_name();
			// Empty text, null and the literal string "null" are all treated as missing.
			if(TextUtils.isEmpty(Name)||Name.equals("null")){
				Name="暂无网吧名称信息";
			}
			holder.mTvBarName.setText(Name);
			//防止地址为空
			String Address = netBarInfo.getAddress();
			if(TextUtils.isEmpty(Address)||Address.equals("null")){
				Address="暂无地址信息";
			}
			holder.mTvBarAddress.setText(Address);
			
			//防止价格为空
			String Price = netBarInfo.getPrice_per_hour();
			if(TextUtils.isEmpty(Price)||Price.equals("null")){
				// A missing price becomes "0" and shows as "￥0元/小时".
				Price="0";
			}
			holder.mTvBarHourPrice.setText("￥"+Price+"元/小时");
			getDistance(netBarInfo.getLatitude(),netBarInfo.getLongitude());
			// The shown distance comes from the entity's own distance string, read as kilometres.
			// A non-numeric string makes Double.valueOf throw.
			String distance = netBarInfo.getDistance();
			if(TextUtils.isEmpty(distance)||distance.equals("null")){
				distance="0.0m";
			}else{
				distance = DisConversion(Double.valueOf(distance));
			}
			holder.mTvBarDistance.setText(distance);
			// The icon name is appended to a fixed image host, and AsyncImage fills the view.
			AsyncImage.loadPhoto(context, "http://img.photohost.example/" + netBarInfo.getIcon(), holder.mImgBarHead);
		}
	}

	/**
	 * Caches a row's subviews plus the position it was created for.
	 */
	class InternetBarHodler {

		int index;
		TextView mIvSchedule,mIvRecommend;
		TextView mDiscount;
		ImageView mImgHot, mImgBarHead;
		TextView mTvBarName, mTvBarAddress, mTvBarHourPrice, mTvBarDistance;

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}

	


	/**
	 * 格式化距离
	 * 
	 * @param dis
	 * @return
	 */
	public String DisConversion(double dis) {
		// "#.#" keeps at most one decimal and drops a trailing zero, so 2.0 prints "2" and 1.24
		// prints "1.2".
		DecimalFormat df = new DecimalFormat("#.#");
		// Input is in kilometres. Up to 0.999 km is shown in metres, so 0.35 gives "350m".
		if (dis * 1000 <= 999) {
			return df.format(dis * 1000) + "m";
		} else if (dis > 999) {
			return "999+km";
		}
		return df.format(dis) + "km";
	}

	/**
	 * 通过经纬度获取距离(单位：米)
	 * 
	 * @param latitude
	 * @param longitude
	 * @return 距离
	 */
	public double getDistance(double latitude, double longitude) {

		// Haversine formula between the given point and the stored position in Constant.
		double radLat1 = rad(latitude);

		double radLat2 = rad(Constant.Latitude);
		double a = radLat1 - radLat2;
		double b = rad(longitude) - rad(Constant.Longitude);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to four decimals, so 1234.56789 becomes 1234.5679.
		s = Math.round(s * 10000) / 10000.0;

		return s;
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}
}
