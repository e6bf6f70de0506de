/*
 * Fills a grid with one cell per joiner. Cells are recycled, and a ViewHolder kept in each view's
 * tag means the two child views are found once per inflated cell, not on every bind.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.Joiner;
import com.elrira.master.client.util.AsyncImage;

import java.util.List;

/**
 * 赛事详情里的报名成员格子：头像和昵称。
 */
public class JoinerGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<Joiner> joiners;

	public JoinerGridViewAdapter(Context context, List<Joiner> joiners) {
		this.context = context;
		this.joiners = joiners;
	}

	@Override
	public int getCount() {
		return joiners.size();
	}

	@Override
	public Object getItem(int position) {
		return joiners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView is a new cell: inflate it against the parent without attaching, find
		// its views and store the holder as the tag. Otherwise the tag's holder is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.joiner_item, parent, false);
			holder = new ViewHolder();
			holder.ivJoinerHead = (ImageView) convertView.findViewById(R.id.ivJoinerHead);
			holder.tvJoinerName = (TextView) convertView.findViewById(R.id.tvJoinerName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Joiner joiner = joiners.get(position);
		// The avatar is loaded asynchronously from the joiner's icon path appended to the image
		// host, and every bind starts a load, recycled cells included.
		AsyncImage.loadPhoto(context, "http://img.media-host.example/" + joiner.getIcon(), holder.ivJoinerHead);
		holder.tvJoinerName.setText(joiner.getNickname());
		return convertView;
	}

	/**
	 * Non-static, so each holder also keeps a reference to its adapter.
	 */
	class ViewHolder {
		ImageView ivJoinerHead;
		TextView tvJoinerName;
	}
}
