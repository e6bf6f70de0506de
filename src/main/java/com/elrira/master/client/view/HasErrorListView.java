/*
 * Wraps whatever adapter is set in an inner ErrorAdapter, and that wrapper is what the ListView
 * actually uses. The wrapper forwards to the rows' adapter or, while showingError, answers with a
 * single message row. An observer on the rows' adapter relays its changes, so the list refreshes
 * as if the wrapper had changed. setErrorView builds the message view once and later only edits
 * it, while setErrorShow flips the flag and notifies the wrapper.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that can show a message (empty list, network error) in place of its rows. While the
 * message shows, the list holds just that one row, which can't be clicked; the rows' positions
 * are the adapter's own.
 */
public class HasErrorListView extends ListView {
	private TextView errorView;
	private boolean errorShow;
	private ListAdapter rowsAdapter;
	private ErrorAdapter errorAdapter;

	public HasErrorListView(Context context) {
		super(context);
	}

	public HasErrorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setErrorView(String text) {
		setErrorView(text, 0);
	}

	/**
	 * drawableRes, if not 0, shows above the text.
	 */
	public void setErrorView(String text, int drawableRes) {
		if (errorView == null) {
			errorView = new TextView(getContext());
			// 40dp of padding on every side, e.g. 80px at density 2.
			int padding = (int) (40 * getResources().getDisplayMetrics().density);
			errorView.setPadding(padding, padding, padding, padding);
			errorView.setGravity(Gravity.CENTER);
			errorView.setTextColor(0xff888888);
			errorView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		errorView.setText(text);
		// A drawableRes of 0 clears any top drawable set earlier.
		errorView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
	}

	public void setErrorShow(boolean show) {
		errorShow = show;
		// If no adapter has been set yet, setAdapter(null) creates an empty wrapper so there is
		// something to notify.
		if (errorAdapter == null) {
			setAdapter(null);
		}
		errorAdapter.notifyDataSetChanged();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unhooks the old rows' adapter, so it no longer refreshes a wrapper that is being
		// replaced.
		if (rowsAdapter != null && errorAdapter != null) {
			rowsAdapter.unregisterDataSetObserver(errorAdapter.observer);
		}
		rowsAdapter = adapter;
		errorAdapter = new ErrorAdapter();
		if (rowsAdapter != null) {
			rowsAdapter.registerDataSetObserver(errorAdapter.observer);
		}
		// The ListView only ever holds the wrapper, so its getAdapter returns the wrapper and not
		// the rows' adapter.
		super.setAdapter(errorAdapter);
	}

	private boolean showingError() {
		// Both the flag and a message view are needed, so calling setErrorShow(true) before any
		// setErrorView changes nothing.
		return errorShow && errorView != null;
	}

	/** The rows' adapter, or the one message row. */
	private class ErrorAdapter extends BaseAdapter {
		DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		@Override
		public int getCount() {
			if (showingError()) {
				return 1;
			}
			return rowsAdapter == null ? 0 : rowsAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return showingError() ? null : rowsAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return showingError() ? -1 : rowsAdapter.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			// The type count comes from the rows' adapter even while the message shows. The
			// message row reports IGNORE_ITEM_VIEW_TYPE, so it is never recycled into a normal
			// row.
			return rowsAdapter == null ? 1 : rowsAdapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return showingError() ? IGNORE_ITEM_VIEW_TYPE : rowsAdapter.getItemViewType(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Returns false because the message row is disabled while the normal rows may be
			// enabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return !showingError() && rowsAdapter.isEnabled(position);
		}

		@Override
		public boolean hasStableIds() {
			return rowsAdapter != null && rowsAdapter.hasStableIds();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (showingError()) {
				return errorView;
			}
			return rowsAdapter.getView(position, convertView, parent);
		}
	}
}
