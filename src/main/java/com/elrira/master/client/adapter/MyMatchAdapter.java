/*
 * Shows TeamMatch entries as layout_my_match_item rows, reusing recycled rows through a tagged
 * ViewHolder in getView. bindView loads the match icon, maps the numeric state to a coloured
 * status label and writes the name. The three status labels are read from string resources once,
 * in the constructor, so each bind only picks one.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.TeamMatch;
import com.elrira.master.client.utils.ImageLoader;

import java.util.List;

public class MyMatchAdapter extends BaseAdapter {
    private Context context;
    private List<TeamMatch> matches;
    private LayoutInflater inflater;
    private String applyingText;
    private String processingText;
    private String endText;

    public MyMatchAdapter(Context context, List<TeamMatch> matches) {
        this.context = context;
        this.matches = matches;
        inflater = LayoutInflater.from(context);
        // Labels are read through WangYuApplication.getGlobalContext(), not the context argument.
        // This relies on that call giving a usable context when the adapter is built.
        applyingText = WangYuApplication.getGlobalContext().getResources()
                .getString(R.string.my_match_activity_apply_ing);
        processingText = WangYuApplication.getGlobalContext().getResources()
                .getString(R.string.my_match_activity_process_ing);
        endText = WangYuApplication.getGlobalContext().getResources()
                .getString(R.string.my_match_activity_end);
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public Object getItem(int position) {
        return matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_my_match_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, ViewHolder holder) {
        // Only a null or empty list is screened out. Position must be below matches.size(), and
        // the entry there must be non-null.
        if (matches != null && !matches.isEmpty()) {
            TeamMatch match = matches.get(position);
            // The icon is appended to a fixed image host prefix, and R.drawable.wy_moren_bg is
            // passed to ImageLoader alongside it.
            ImageLoader.displayImage(context, "http://img.example/" + match.getIcon(), holder.ivIcon, R.drawable.wy_moren_bg);
            // State 0 gets the ff5f01 shape and the applying label, 1 the b68b4e shape and the
            // processing label, and 2 the 999999 shape and the end label. Any other value changes
            // neither background nor text, so a recycled row keeps the status it showed before.
            switch (match.getState()) {
                case 0:
                    holder.tvStatue.setBackgroundResource(R.drawable.shape_conners_2_solid_ff5f01);
                    holder.tvStatue.setText(applyingText);
                    break;
                case 1:
                    holder.tvStatue.setBackgroundResource(R.drawable.shape_conners_2_solid_b68b4e);
                    holder.tvStatue.setText(processingText);
                    break;
                case 2:
                    holder.tvStatue.setBackgroundResource(R.drawable.shape_conners_2_solid_999999);
                    holder.tvStatue.setText(endText);
                    break;
                default:
                    break;
            }
            // tvTime is filled from getName(); a null or empty name gives empty text.
            holder.tvTime.setText(TextUtils.isEmpty(match.getName()) ? "" : match.getName());
        }
    }

    class ViewHolder {
        @Bind(R.id.myMatchItemIvIcon)
        ImageView ivIcon;//活动图片
        @Bind(R.id.myMatchItemTvTime)
        TextView tvTime;
        @Bind(R.id.myMatchItemTvStatue)
        TextView tvStatue;//比赛状态

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
