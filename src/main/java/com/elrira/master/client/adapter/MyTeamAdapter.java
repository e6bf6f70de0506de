/*
 * Lists TeamList entries in layout_my_team_item rows, using the same recycled-row and
 * tagged-holder pattern in getView. bindView writes the team's icon, name and member count. It
 * also writes an optional game tag, whose view is removed from the layout when there is no game
 * name.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.TeamList;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyTeamAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<TeamList> teams = new ArrayList<TeamList>();

    public MyTeamAdapter(Context context, List<TeamList> teams) {
        this.context = context;
        this.teams = teams;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_my_team_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, ViewHolder holder) {
        // Only a null or empty list is screened out; position is assumed to be in range.
        if (teams != null && !teams.isEmpty()) {
            TeamList team = teams.get(position);
            // The address is the fixed image host prefix plus team.getIcon(), loaded by
            // ImageLoader into ivHead.
            ImageLoader.displayImage(context, "http://img.example/" + team.getIcon(), holder.ivHead);
            holder.tvTeamName.setText(TextUtils.isEmpty(team.getName()) ? "" : team.getName());
            // Both branches set text and visibility, because a recycled row may arrive in the
            // other state. For example, a row that showed a game tag and is then rebound for a
            // team without a game name gets blank text and GONE.
            if (!TextUtils.isEmpty(team.getGameName())) {
                holder.tvGameTab.setText(team.getGameName());
                holder.tvGameTab.setVisibility(View.VISIBLE);
            } else {
                holder.tvGameTab.setText("");
                holder.tvGameTab.setVisibility(View.GONE);
            }
            // getMemCount() is joined with a fixed suffix, e.g. 5 gives "5人".
            holder.tvMembers.setText(team.getMemCount() + "人");
        }
    }

    class ViewHolder {
        @Bind(R.id.myTeamItemIvHead)
        CircleImageView ivHead;//头像
        @Bind(R.id.myTeamItemTvTeamName)
        TextView tvTeamName;//团队的名称
        @Bind(R.id.myTeamItemTvGameTab)
        TextView tvGameTab;//游戏标签
        @Bind(R.id.myTeamItemTvMembers)
        TextView tvMembers;//成员数量

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
