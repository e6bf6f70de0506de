/*
 * Builds a TextListPopupWindow around an AreaAdapter whose rows show each City's getName, and
 * hands the click listener to the base popup. setAreaSelected forwards the highlighted row to the
 * base adapter's setSelected.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.widget.AdapterView;

import com.elrira.master.client.entity.City;

import java.util.List;

/**
 * 网吧列表的区域选择弹窗：一列区域名，选中的一项高亮。
 */
public class AreaPopupWindow extends TextListPopupWindow<AreaPopupWindow.AreaAdapter> {

	public AreaPopupWindow(Context context, List<City> areas, int[] location, int sortBarHeight, int titleHeight,
			AdapterView.OnItemClickListener listener) {
		super(context, new AreaAdapter(context, areas), listener);
	}

	public static class AreaAdapter extends TextListPopupWindow.TextAdapter<City> {

		public AreaAdapter(Context context, List<City> areas) {
			super(context, areas);
		}

		public void setAreaSelected(int position) {
			setSelected(position);
		}

		@Override
		protected String getText(City area) {
			return area.getName();
		}
	}
}
