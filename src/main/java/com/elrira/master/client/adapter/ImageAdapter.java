/*
 * Feeds a looping image strip from a list of HotActivity items. The count is reported as
 * Integer.MAX_VALUE and every position wraps into the list by modulo, so scrolling appears
 * endless. Each row loads the item's cover image and opens SubjectActivity with that item's id
 * when tapped.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elrira.master.client.R;
import com.elrira.master.client.activity.SubjectActivity;
import com.elrira.master.client.entity.HotActivity;
import com.elrira.master.client.util.AsyncImage;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<HotActivity> hots;

	public ImageAdapter(Context c, List<HotActivity> hots) {
		mContext = c;

		// 通过inflate获得整个容器的对象
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.hots = hots;
	}

	public int getCount() {
		// With 3 items, position 7 maps to 7 % 3 = 1; an empty list makes every modulo divide by
		// zero.
		return Integer.MAX_VALUE;
	}

	public Object getItem(int postion) {
		return hots.get(postion % hots.size());
	}

	public long getItemId(int postion) {
		return postion;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 先得到一个View
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, null);
		}
		 AsyncImage.loadPhoto(mContext, "http://img.example/" +hots.get((position%hots.size())).getCover(),
		 ((ImageView) convertView.findViewById(R.id.imgView)));
		 System.out.println("http://img.example/" +String.valueOf(hots.get((position%hots.size()))));
		
		// The final position is captured by the listener; the id is sent as a string, with
		// html5_type fixed at 0.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,SubjectActivity.class);
				intent.putExtra("html5_type", 0);
				intent.putExtra("id", hots.get((position%hots.size())).getId()+"");
				mContext.startActivity(intent);		
			}
		});
		return convertView;
	}
}
