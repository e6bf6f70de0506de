/*
 * A popup showing a single ListView whose rows come from a TextAdapter subclass. The subclass maps
 * each item to a string, and the adapter colours the selected row. The caller's item click
 * listener is attached to the list. The adapter is kept in a public field so callers can change
 * the selection later.
 */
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

import java.util.List;

/**
 * 网吧列表排序栏的弹窗：一列文字，选中的一项高亮。点选由调用方的 OnItemClickListener 处理。
 * AreaPopupWindow 列区域，SearchTypePopupWindow 列排序方式。
 */
public class TextListPopupWindow<A extends TextListPopupWindow.TextAdapter<?>> extends PopupWindow {
	public A adapter;

	public TextListPopupWindow(Context context, A adapter, AdapterView.OnItemClickListener listener) {
		super(context);
		this.adapter = adapter;
		// The view is inflated without a parent because the popup window hosts it.
		View view = LayoutInflater.from(context).inflate(R.layout.popup_list, null);
		ListView lvPopup = (ListView) view.findViewById(R.id.lvPopup);
		lvPopup.setAdapter(adapter);
		lvPopup.setOnItemClickListener(listener);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点弹窗外面关闭
		setFocusable(true);
		setOutsideTouchable(true);
		// A white background behind the list, set together with the focus and outside-touch flags
		// above.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	/**
	 * 一项一行 getText 给出的文字，选中的一项为橙色。列表是调用方自己的，按引用保留。
	 */
	public abstract static class TextAdapter<T> extends BaseAdapter {
		private Context context;
		private List<T> items;
		/**
		 * Defaults to 0, so the first row is highlighted until setSelected is called.
		 */
		private int selected;

		public TextAdapter(Context context, List<T> items) {
			this.context = context;
			this.items = items;
		}

		protected abstract String getText(T item);

		protected void setSelected(int position) {
			selected = position;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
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
			// The root of popup_list_item must be a TextView, both for this cast and for reusing
			// convertView.
			TextView tvItem = (TextView) convertView;
			tvItem.setText(getText(items.get(position)));
			tvItem.setTextColor(context.getResources().getColor(
					position == selected ? R.color.orange : R.color.black));
			return convertView;
		}
	}
}
