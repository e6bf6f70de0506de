package com.elrira.master.client.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.City;

import java.util.List;

/**
 * 网吧列表的区域选择弹窗：一列区域名，选中的一项高亮。点选由调用方的 OnItemClickListener 处理。
 */
public class AreaPopupWindow extends PopupWindow {
	public AreaAdapter adapter;

	public AreaPopupWindow(Context context, List<City> areas, int[] location, int sortBarHeight, int titleHeight,
			AdapterView.OnItemClickListener listener) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.popup_list, null);
		ListView lvPopup = (ListView) view.findViewById(R.id.lvPopup);
		adapter = new AreaAdapter(context, areas);
		lvPopup.setAdapter(adapter);
		lvPopup.setOnItemClickListener(listener);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点弹窗外面关闭
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public class AreaAdapter extends BaseAdapter {
		private Context context;
		private List<City> areas;
		private int selected;

		public AreaAdapter(Context context, List<City> areas) {
			this.context = context;
			this.areas = areas;
		}

		public void setAreaSelected(int position) {
			selected = position;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return areas.size();
		}

		@Override
		public Object getItem(int position) {
			return areas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.popup_list_item, parent, false);
			}
			TextView tvItem = (TextView) convertView;
			tvItem.setText(areas.get(position).getName());
			tvItem.setTextColor(context.getResources().getColor(
					position == selected ? R.color.orange : R.color.black));
			return convertView;
		}
	}
}
