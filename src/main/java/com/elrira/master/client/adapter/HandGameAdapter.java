/*
 * Binds a list of Game records to rows showing icon, name, version, download count and file size,
 * reusing inflated rows through a tag-stored holder. Each bind attaches click listeners that
 * capture the row's position. A tap on the download button reports the game id to the caller's
 * OnGameHandleLinstener, while a tap on the row itself may open GameDetailActivity with that id.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.activity.GameDetailActivity;
import com.elrira.master.client.entity.Game;
import com.elrira.master.client.util.AsyncImage;

import java.util.List;

public class HandGameAdapter extends BaseAdapter {
	private Context context;
	private List<Game> games;

	/**
	 * Must be set before any download tap, since onClick calls it directly.
	 */
	private OnGameHandleLinstener handleListener;

	public HandGameAdapter(Context context, List<Game> games,
			OnGameHandleLinstener handleListener) {
		super();
		this.context = context;
		this.games = games;
		this.handleListener = handleListener;
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and searched for its child views; a recycled row already
		// carries its ViewHolder as its tag.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.layout_handgamecentre_item, parent, false);
			holder = new ViewHolder();
			holder.ivGameImg = (ImageView) v.findViewById(R.id.ivGameImg);
			holder.tvGameName = (TextView) v.findViewById(R.id.tvGameName);
			holder.tvVerson = (TextView) v.findViewById(R.id.tvVerson);
			holder.tvDownloadCount = (TextView) v
					.findViewById(R.id.tvDownloadCount);
			holder.btnDownload = (Button) v.findViewById(R.id.btnDownload);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// New listeners are made on every bind so a recycled row reports its current position, not
		// the one it was first built for.
		v.setOnClickListener(new MyOnClickListener(position));
		holder.btnDownload.setOnClickListener(new MyOnClickListener(position));
		// The icon field is appended to a fixed host prefix to form the image URL.
		AsyncImage.loadPhoto(context,
				"http://img.example/" + games.get(position).getIcon(),
				holder.ivGameImg);
		holder.tvGameName.setText(games.get(position).getName());
		holder.tvVerson.setText(games.get(position).getVersion());
		holder.tvDownloadCount.setText(games.get(position).getDownload_count()
				+ "次下载");
		holder.btnDownload.setText(games.get(position)
				.getAndroid_file_size() + "M");

		return v;
	}

	private class ViewHolder {
		ImageView ivGameImg;
		TextView tvGameName;
		TextView tvVerson;
		TextView tvDownloadCount;
		Button btnDownload;
	}

	private class MyOnClickListener implements View.OnClickListener {
		int position;

		MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Download taps pass only the game's id, not its position.
			case R.id.btnDownload:
				handleListener.onGameDownload(games
						.get(position).getId());
				break;
			// The row listener sits on the root view, so this case runs only if that root carries
			// the id llGameItem; any other id reaches default and the tap does nothing.
			case R.id.llGameItem:
				Intent intent = new Intent();
				intent.putExtra("id", games.get(position).getId());
				intent.setClass(context, GameDetailActivity.class);
				context.startActivity(intent);
				break;
			default:
				break;
			}

		}
	}

	public interface OnGameHandleLinstener {
		void onGameDownload(int gameId);
	}

}
