/*
 * One static map from key to saved hierarchy state links views across their lifetimes. register
 * restores any state already under the key, then adds a detach listener that overwrites that key's
 * entry. The saved state is keyed by view ids inside the hierarchy, so the restored view needs the
 * same ids as the one that was saved.
 */
package com.elrira.master.client.utils;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a view's state (e.g. a pager's page) under a key while the app runs: the state is saved
 * when the view leaves the window, and given back to the next view registered under that key.
 */
public class ViewStateUtil {
	private static Map<String, SparseArray<Parcelable>> states = new HashMap<String, SparseArray<Parcelable>>();

	public static void register(final String key, View view) {
		SparseArray<Parcelable> state = states.get(key);
		if (state != null) {
			view.restoreHierarchyState(state);
		}
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				SparseArray<Parcelable> saved = new SparseArray<Parcelable>();
				v.saveHierarchyState(saved);
				states.put(key, saved);
			}
		});
	}
}
