/*
 * Grid cells are recycled without a holder. On every bind the string's form decides where the
 * picture comes from.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elrira.master.client.R;
import com.elrira.master.client.utils.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * The avatar picker's grid of pictures (AccountInformationActivity): an entry is a drawable's id
 * (the camera and album cells), a picture on the phone (an absolute path) or a default head on
 * the server (a path after the image host).
 */
public class PathGridAdapter extends BaseAdapter {
	private Context context;
	private List<String> paths;

	public PathGridAdapter(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_path_grid, parent, false);
		}
		// No holder is kept in the tag, so the image view is looked up again on every bind.
		ImageView ivPath = (ImageView) convertView.findViewById(R.id.ivPathGrid);
		String path = paths.get(position);
		// The checks run in order and the first match wins: an all-digit string becomes a resource
		// id, a string starting with a slash is read as a local file, and anything else is
		// appended to the image host.
		if (TextUtils.isDigitsOnly(path)) {
			// Integer.parseInt throws for a digit string too large for an int, so only real
			// resource ids should be stored in digit form.
			ivPath.setImageResource(Integer.parseInt(path));
		} else if (path.startsWith("/")) {
			ImageLoader.displayFile(context, new File(path), ivPath);
		} else {
			ImageLoader.displayImage(context, "http://img.app-images.example/" + path, ivPath);
		}
		return convertView;
	}
}
