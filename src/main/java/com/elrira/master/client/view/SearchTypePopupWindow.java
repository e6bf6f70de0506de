/*
 * A popup listing net bar sort types. It is built on TextListPopupWindow with an adapter that
 * shows each type's searchType text.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.widget.AdapterView;

import com.elrira.master.client.entity.NetBarSearchType;

import java.util.List;

/**
 * 网吧列表的排序方式弹窗：一列排序方式，选中的一项高亮。
 */
public class SearchTypePopupWindow extends TextListPopupWindow<SearchTypePopupWindow.SearchTypeAdapter> {

	public SearchTypePopupWindow(Context context, int[] location, int sortBarHeight, int titleHeight,
			AdapterView.OnItemClickListener listener, List<NetBarSearchType> types) {
		super(context, new SearchTypeAdapter(context, types), listener);
	}

	public static class SearchTypeAdapter extends TextListPopupWindow.TextAdapter<NetBarSearchType> {

		public SearchTypeAdapter(Context context, List<NetBarSearchType> types) {
			super(context, types);
		}

		/**
		 * Public entry to the base adapter's protected setSelected, which highlights the row and
		 * redraws the list.
		 */
		public void setTypeSelected(int position) {
			setSelected(position);
		}

		@Override
		protected String getText(NetBarSearchType type) {
			return type.getSearchType();
		}
	}
}
