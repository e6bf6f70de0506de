/*
 * Lists the user's match teams in a ListView, each row showing a team's name and round. Taps on a
 * row's edit and exit buttons go to a callback with the row position only, and the callback looks
 * the team up in its own list.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.Corps;
import com.elrira.master.client.fragment.FragmentMyCorps;

import java.util.List;

/**
 * 我的战队列表：战队名、轮次，以及编辑和退出按钮，按钮动作交给 FragmentMyCorps.ItemAction。
 */
public class MyCorpsAdapter extends BaseAdapter {
	private Context context;
	private List<Corps> corpsList;
	/**
	 * Called with a position only, so it must index the same list this adapter shows, in the same
	 * order.
	 */
	private FragmentMyCorps.ItemAction itemAction;

	public MyCorpsAdapter(Context context, List<Corps> corpsList, FragmentMyCorps.ItemAction itemAction) {
		this.context = context;
		this.corpsList = corpsList;
		this.itemAction = itemAction;
	}

	@Override
	public int getCount() {
		return corpsList.size();
	}

	@Override
	public Object getItem(int position) {
		return corpsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.corps_item, parent, false);
			holder = new ViewHolder();
			holder.tvTeamName = (TextView) convertView.findViewById(R.id.tvTeamName);
			holder.tvRound = (TextView) convertView.findViewById(R.id.tvRound);
			holder.btnEdit = (Button) convertView.findViewById(R.id.btnEdit);
			holder.btnExit = (Button) convertView.findViewById(R.id.btnExit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Corps corps = corpsList.get(position);
		holder.tvTeamName.setText(corps.getTeam_name());
		// The round number is wrapped in the ordinal template, so round 3 reads 第3轮.
		holder.tvRound.setText("第" + corps.getRound() + "轮");
		// Both listeners are replaced on every bind, so a recycled row's buttons report the
		// position the row now shows, not the one it was inflated for.
		holder.btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemAction.onEditAction(position);
			}
		});
		holder.btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemAction.onExitAction(position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvTeamName;
		TextView tvRound;
		Button btnEdit;
		Button btnExit;
	}
}
