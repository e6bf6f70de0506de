/*
 * Turns a list of Match objects into rows, reusing recycled rows through a ViewHolder kept in each
 * row's tag. Each row loads the match icon from the media host, shows the start and end times
 * through DateUtil joined by a dash, and maps the status number to a label and background. The
 * label is hidden for unknown status values. The list is kept by reference, so changes made to it
 * show after notifyDataSetChanged.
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
import com.elrira.master.client.entity.Match;
import com.elrira.master.client.util.AsyncImage;
import com.elrira.master.client.util.DateUtil;

import java.util.List;

/**
 * 赛事活动列表：图片、标题、起止时间和报名状态。
 */
public class ActivitiesEventAdapter extends BaseAdapter {
	private List<Match> mEvents;
	private Context mContext;

	public ActivitiesEventAdapter(List<Match> mEvents, Context mContext) {
		this.mEvents = mEvents;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mEvents.size();
	}

	@Override
	public Object getItem(int position) {
		return mEvents.get(position);
	}

	/**
	 * FragmentActivities 用这个 id 作 mEvents 的下标，所以返回位置。
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once for each inflated row and cached in the holder; a recycled row
		// takes its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activities_event_item, parent, false);
			holder = new ViewHolder();
			holder.ivEventImg = (ImageView) convertView.findViewById(R.id.ivEventImg);
			holder.tvEventTitle = (TextView) convertView.findViewById(R.id.tvEventTitle);
			holder.tvEventTime = (TextView) convertView.findViewById(R.id.tvEventTime);
			holder.tvEventStatus = (TextView) convertView.findViewById(R.id.tvEventStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Match match = mEvents.get(position);
		AsyncImage.loadPhoto(mContext, "http://img.media-host.example/" + match.getIcon(), holder.ivEventImg);
		holder.tvEventTitle.setText(match.getTitle());
		holder.tvEventTime.setText(DateUtil.dateToStrLong(match.getStart_time()) + " - "
				+ DateUtil.dateToStrLong(match.getEnd_time()));
		// 报名状态：1-进行中，2-未开始，3-截止，4-已结束，与赛事详情一致
		holder.tvEventStatus.setVisibility(View.VISIBLE);
		// The label is made visible before the switch because a recycled row may arrive with it
		// hidden by the default case. A status of 0 or 5, for example, hides it again.
		switch (match.getStatus()) {
		case 1:
			holder.tvEventStatus.setText("进行中");
			holder.tvEventStatus.setBackgroundResource(R.drawable.shape_red_bg);
			break;
		case 2:
			holder.tvEventStatus.setText("未开始");
			holder.tvEventStatus.setBackgroundResource(R.drawable.shape_blue_gray_bg);
			break;
		case 3:
			holder.tvEventStatus.setText("截止");
			holder.tvEventStatus.setBackgroundResource(R.drawable.shape_dark_gray_bg);
			break;
		case 4:
			holder.tvEventStatus.setText("已结束");
			holder.tvEventStatus.setBackgroundResource(R.drawable.shape_dark_gray_bg);
			break;
		default:
			holder.tvEventStatus.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}

	/**
	 * Holds one row's views, stored in the row's tag so that findViewById runs only when a row is
	 * inflated.
	 */
	class ViewHolder {
		ImageView ivEventImg;
		TextView tvEventTitle;
		TextView tvEventTime;
		TextView tvEventStatus;
	}
}
