/*
 * Shows a fixed menu whose rows pair titles[i] with icon resource imgs[i]; the count comes from
 * titles, so imgs must be at least as long. Rows reuse a tag-stored holder, and a notice icon is
 * shown only on the row at position 6. The row whose icon is mine_message hands its WaterDrop view
 * to WYMainActivity through a static field.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.view.drop.WaterDrop;
import com.elrira.master.client.R;
import com.elrira.master.client.activity.WYMainActivity;
import com.elrira.master.client.util.PreferencesUtil;

public class MineListAdapter extends BaseAdapter {
	private String[] titles;
	private int[] imgs;
	private Context context;

	public MineListAdapter(String[] titles, int[] imgs,
			Context context) {
		super();
		this.titles = titles;
		this.imgs = imgs;
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hodler hodler;
		// Fresh rows are inflated and their views cached in a Hodler tag; recycled rows reuse it.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.layout_mine_item, parent, false);
			hodler = new Hodler();
			hodler.imageView = (ImageView) v.findViewById(R.id.imageView);
			hodler.tvTitle = (TextView) v.findViewById(R.id.tvTitle);
			hodler.tv_noties = (WaterDrop) v.findViewById(R.id.drop);
			v.setTag(hodler);
		} else {
			hodler = (Hodler) v.getTag();
		}
		
		if(position == 1 && PreferencesUtil.getMatch(context)){
		}
		if(position ==3 && PreferencesUtil.getMyMessagePush(context)){
		}
		if(position ==5 && PreferencesUtil.getRedbagPush(context)){
		}
		// Position 6 is the seventh row. Its notice icon is made visible here, and hidden on the
		// other rows that reuse the view.
		if(position ==6 ){
			v.findViewById(R.id.iv_redenvelopenotice).setVisibility(View.VISIBLE);
		}else{
			v.findViewById(R.id.iv_redenvelopenotice).setVisibility(View.GONE);
		}

		// The match is by icon resource, not position, so reordering imgs moves this hook with the
		// icon; each bind of that row overwrites the static field.
		if(imgs[position]==R.drawable.mine_message){
			WYMainActivity.water = hodler.tv_noties;
			
		}

		initView(hodler, imgs[position], titles[position]);

		return v;
	}

	/**
	 * Sets the row's icon and title from the parallel arrays.
	 */
	private void initView(Hodler hodler,  int res, String title) {
		hodler.imageView.setImageResource(res);
		hodler.tvTitle.setText(title);

		//系统设置是否打开
		if (!PreferencesUtil.getReservation(context)) {
			if (PreferencesUtil.getPayPush(context))
				return;
		}

	}

	class Hodler {
		ImageView imageView;
		TextView tvTitle;
		WaterDrop tv_noties;

	}
	
	
}
