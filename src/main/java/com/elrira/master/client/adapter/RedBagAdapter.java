/*
 * Lists coupons with a checkbox and keeps their selection in a Boolean list shared with the
 * caller. A row tap flips that row's flag in place, redraws the list and then hands the whole list
 * to the listener, so the caller sees every selection, not only the tapped one.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.RedBag;

import java.util.List;

/**
 * 可用红包列表。点一行选中或取消这个红包，mSelecteds 的第 i 项对应第 i 个红包，改动后交给监听者。
 */
public class RedBagAdapter extends BaseAdapter {
	private Context context;
	private List<RedBag> bags;
	/**
	 * Must be at least as long as bags and hold no nulls, because each bind unboxes
	 * mSelecteds.get(position).
	 */
	private List<Boolean> mSelecteds;
	private SelectRedBagListener listener;

	public RedBagAdapter(Context context, List<RedBag> bags, List<Boolean> mSelecteds, SelectRedBagListener listener) {
		this.context = context;
		this.bags = bags;
		this.mSelecteds = mSelecteds;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return bags.size();
	}

	@Override
	public Object getItem(int position) {
		return bags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.redbag_item, parent, false);
			holder = new ViewHolder();
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
			holder.tvEndDate = (TextView) convertView.findViewById(R.id.tvEndDate);
			holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RedBag bag = bags.get(position);
		holder.tvMoney.setText(bag.getMoney() + "元");
		holder.tvEndDate.setText("有效期至 " + bag.getEnd_date());
		// The tick is reset from mSelecteds on every bind, so a recycled row never keeps another
		// coupon's state.
		holder.cbSelect.setChecked(mSelecteds.get(position));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean selected = !mSelecteds.get(position);
				mSelecteds.set(position, selected);
				// The list is redrawn before the listener runs, so the tick already shows the new
				// state. For example, tapping an unticked row 2 sets flag 2 to true, redraws, then
				// calls selectRedBag.
				notifyDataSetChanged();
				if (selected) {
					listener.selectRedBag(mSelecteds);
				} else {
					listener.cancelRedBag(mSelecteds);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvMoney;
		TextView tvEndDate;
		CheckBox cbSelect;
	}

	public interface SelectRedBagListener {
		void selectRedBag(List<Boolean> mSelecteds);

		void cancelRedBag(List<Boolean> mSelecteds);
	}
}
