/*
 * Binds match and subject entries to layout_warinfo_item rows, each showing an icon, a title
 * prefixed by its kind, and the brief. Tapping a row opens SubjectActivity. Views are cached in a
 * ViewHolder stored in the row's tag. The is_subject string drives both the title prefix and the
 * html5_type extra, keeping them in step: "0" means a match and "1" a subject.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.activity.SubjectActivity;
import com.elrira.master.client.entity.MatchInfo;
import com.elrira.master.client.util.AsyncImage;

import java.util.List;

/**
 * 专题列表适配器
 */
public class WarInfoListAdapter extends BaseAdapter {

    private Context context;
    private List<MatchInfo> warInfos;

    public WarInfoListAdapter(Context context, List<MatchInfo> warInfos) {
        super();
        this.context = context;
        this.warInfos = warInfos;
    }

    @Override
    public int getCount() {
        // Fails if the list passed to the constructor was null.
        return warInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return warInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            // The parent with attachToRoot false supplies layout params without attaching the row.
            v = LayoutInflater.from(context).inflate(R.layout.layout_warinfo_item,
                    parent, false);
            holder = new ViewHolder();
            holder.ivWarImg = (ImageView) v.findViewById(R.id.ivWarImg);
            holder.tvWarTitle = (TextView) v.findViewById(R.id.tvWarTitle);
            holder.tvWarIntro = (TextView) v.findViewById(R.id.tvWarIntro);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        AsyncImage.loadPhoto(context, "http://img.photohost.example/"
                + warInfos.get(position).getIcon(), holder.ivWarImg);
        // Values other than "0" or "1" set no title, so a recycled row keeps its old title. A null
        // is_subject throws.
        if (warInfos.get(position).getIs_subject().equals("0")) {
            holder.tvWarTitle.setText("【赛事】" + warInfos.get(position).getTitle());
        }
        if (warInfos.get(position).getIs_subject().equals("1")) {
            holder.tvWarTitle.setText("【专题】" + warInfos.get(position).getTitle());
        }

        holder.tvWarIntro.setText(warInfos.get(position).getBrief());
        // A new listener is set on every bind, so a recycled row opens the item now at this
        // position. The list is read at click time.
        v.setOnClickListener(new android.view.View.OnClickListener() {
            private Intent intent;

            @Override
            public void onClick(View v) {
                intent = new Intent(context, SubjectActivity.class);
                // The id is sent as a string by concatenating it with "".
                intent.putExtra("id", warInfos.get(position).getId() + "");
                if (warInfos.get(position).getIs_subject().equals("0")) {
                    intent.putExtra("html5_type", 0);
                }
                // If is_subject is neither "0" nor "1", no html5_type extra is added.
                if (warInfos.get(position).getIs_subject().equals("1")) {
                    intent.putExtra("html5_type", 1);
                }
                intent.putExtra("title", warInfos.get(position).getTitle());
                intent.putExtra("icon", warInfos.get(position).getIcon());
                context.startActivity(intent);
            }
        });
        return v;
    }

    private class ViewHolder {
        private ImageView ivWarImg;
        private TextView tvWarTitle, tvWarIntro;
    }

}
