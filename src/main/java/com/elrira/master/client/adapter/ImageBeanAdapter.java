/*
 * Binds each ImageBean folder to a grid cell: the folder's top image file, loaded through
 * ImageLoader, as the cover, plus the folder name and picture count. setData swaps the list
 * without notifying, so callers must call notifyDataSetChanged afterwards for the grid to redraw.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.ImageBean;
import com.elrira.master.client.utils.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * The avatar picker's grid of picture folders (AccountInformationActivity): each folder's cover,
 * name and number of pictures.
 */
public class ImageBeanAdapter extends BaseAdapter {
	private Context context;
	private List<ImageBean> imageBeans;

	public ImageBeanAdapter(Context context, List<ImageBean> imageBeans) {
		this.context = context;
		this.imageBeans = imageBeans;
	}

	public void setData(List<ImageBean> imageBeans) {
		this.imageBeans = imageBeans;
	}

	@Override
	public int getCount() {
		return imageBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return imageBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_bean, parent, false);
		}
		// The count is turned into a string before setText, since an int would be taken as a
		// string resource id.
		ImageBean bean = imageBeans.get(position);
		// getTopImagePath must not be null, because File rejects a null path.
		ImageLoader.displayFile(context, new File(bean.getTopImagePath()),
				(ImageView) convertView.findViewById(R.id.ivImageBeanCover));
		((TextView) convertView.findViewById(R.id.tvImageBeanName)).setText(bean.getFolderName());
		((TextView) convertView.findViewById(R.id.tvImageBeanCount)).setText(bean.getImageCounts() + "");
		return convertView;
	}
}
