/*
 * Shows each City of the given list by its name, one recyclable TextView per cell, with the list
 * kept by reference.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.City;

import java.util.List;

/**
 * 城市列表的格子，每格是一个显示城市名的 TextView。
 */
public class CityAdapter extends BaseAdapter {
	private List<City> citys;
	private Context context;

	public CityAdapter(List<City> citys, Context context) {
		this.citys = citys;
		this.context = context;
	}

	@Override
	public int getCount() {
		return citys.size();
	}

	@Override
	public Object getItem(int position) {
		return citys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent so it gets layout params, but not attached, because the
			// grid attaches it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.city_item, parent, false);
		}
		// The city_item layout's root must be a TextView, since the row view itself is cast and
		// filled.
		TextView tvCity = (TextView) convertView;
		tvCity.setText(citys.get(position).getName());
		return convertView;
	}
}
