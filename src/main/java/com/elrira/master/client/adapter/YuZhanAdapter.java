/*
 * Binds YueZhan entries to layout_mywar_item rows. Each row shows an image, the applied and needed
 * counts, a title prefixed online or offline, a merchant badge, start time, description and
 * initiator. Tapping a row opens YueZhanDetailsActivity with the entry id. Row views are cached in
 * a ViewHolder kept in the tag, so recycled rows skip the lookups.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.activity.YueZhanDetailsActivity;
import com.elrira.master.client.entity.YueZhan;
import com.elrira.master.client.util.AsyncImage;
import com.elrira.master.client.util.DateUtil;

import java.util.List;

public class YuZhanAdapter extends BaseAdapter {

	private Context context;
	private List<YueZhan> wars;

	public YuZhanAdapter(Context context, List<YueZhan> wars) {
		super();
		this.context = context;
		this.wars = wars;
	}

	@Override
	public int getCount() {
		return wars.size();
	}

	@Override
	public Object getItem(int position) {
		return wars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			// Inflated with no parent, so the root element's layout_ attributes do not become
			// LayoutParams.
			v = View.inflate(context, R.layout.layout_mywar_item, null);
			holder = new ViewHolder();
			holder.ivImg = (ImageView) v.findViewById(R.id.ivImg);
			holder.tvApplyNum = (TextView) v.findViewById(R.id.tvApplyNum);
			holder.tvAward = (TextView) v.findViewById(R.id.tvAward);
			holder.tvStartTime = (TextView) v.findViewById(R.id.tvStartTime);
			holder.tvTitle = (TextView) v.findViewById(R.id.tvTitle);
			holder.tvStartUser = (TextView) v.findViewById(R.id.tvStartUser);
			holder.tvMerChant = (TextView) v.findViewById(R.id.tvMerChant);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		AsyncImage.loadPhoto(context, "http://img.photohost.example/" + wars.get(position).getItem_pic(), holder.ivImg);
		// Shows the applied count over the people needed, e.g. 3 of 10 gives "3/10".
		holder.tvApplyNum.setText(wars.get(position).getApply_count() + "/" + wars.get(position).getPeople_num());
		holder.tvAward.setText(wars.get(position).getSpoils());
		// A way of 1 gets the online prefix. Every other value gets the offline prefix.
		if (wars.get(position).getWay() == 1) {
			holder.tvTitle.setText("【线上】"+wars.get(position).getTitle());
		} else {
			holder.tvTitle.setText("【线下】"+wars.get(position).getTitle());
		}
		// The badge is shown only when by_merchant is 1. Both branches set visibility because rows
		// are reused.
		if (wars.get(position).getBy_merchant() == 1) {
			holder.tvMerChant.setVisibility(View.VISIBLE);
		} else {
			holder.tvMerChant.setVisibility(View.GONE);
		}
		holder.tvStartTime.setText(" 时间 : " + DateUtil.dateToStrLong(wars.get(position).getBegin_time()));
		// This replaces the text set a few lines above, so the row ends up showing the prefixed
		// spoils.
		holder.tvAward.setText(" 简介 : " + wars.get(position).getSpoils());
		holder.tvStartUser.setText(" 发起者 : " + wars.get(position).getNickname());

		// Re-set on each bind so the tap matches the current position. The id is passed as a
		// string.
		v.setOnClickListener(new android.view.View.OnClickListener() {
			private Intent intent;

			@Override
			public void onClick(View v) {
				intent = new Intent(context, YueZhanDetailsActivity.class);
				intent.putExtra("id", wars.get(position).getId() + "");
				context.startActivity(intent);
			}
		});
		return v;
	}

	private class ViewHolder {
		private ImageView ivImg;
		private TextView tvTitle, tvStartTime, tvApplyNum, tvAward, tvStartUser, tvMerChant;
	}

}
