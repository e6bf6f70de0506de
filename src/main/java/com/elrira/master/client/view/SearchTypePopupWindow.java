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
import com.elrira.master.client.entity.NetBarSearchType;

import java.util.List;

/**
 * 网吧列表的排序方式弹窗：一列排序方式，选中的一项高亮。点选由调用方的 OnItemClickListener 处理。
 */
public class SearchTypePopupWindow extends PopupWindow {
	public SearchTypeAdapter adapter;

	public SearchTypePopupWindow(Context context, int[] location, int sortBarHeight, int titleHeight,
			AdapterView.OnItemClickListener listener, List<NetBarSearchType> types) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.popup_list, null);
		ListView lvPopup = (ListView) view.findViewById(R.id.lvPopup);
		adapter = new SearchTypeAdapter(context, types);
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

	public class SearchTypeAdapter extends BaseAdapter {
		private Context context;
		private List<NetBarSearchType> types;
		private int selected;

		public SearchTypeAdapter(Context context, List<NetBarSearchType> types) {
			this.context = context;
			this.types = types;
		}

		public void setTypeSelected(int position) {
			selected = position;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public Object getItem(int position) {
			return types.get(position);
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
			tvItem.setText(types.get(position).getSearchType());
			tvItem.setTextColor(context.getResources().getColor(
					position == selected ? R.color.orange : R.color.black));
			return convertView;
		}
	}
}
