/*
 * Supplies TeamMember rows to a list view. getView inflates a row only when no recycled view is
 * passed in, and keeps the row's ViewHolder in the view's tag so reused rows skip the view
 * lookups. It then calls bindItem to show the avatar, name and captain label for that position.
 * getCount and getItem read the list reference passed to the constructor.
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
import com.elrira.master.client.entity.TeamMember;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.view.CircleImageView;

import java.util.List;

public class TeamDetailMembersAdapter extends BaseAdapter {
    private Context context;
    private List<TeamMember> members;
    private LayoutInflater inflater;

    public TeamDetailMembersAdapter(Context context, List<TeamMember> members) {
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id.
        return position;
    }

    class ViewHolder {
        @Bind(R.id.teamdetailItemIvHead)
        CircleImageView ivHead;
        @Bind(R.id.teamdetailItemTvMembersName)
        TextView tvMembersName;
        @Bind(R.id.teamdetailItemTvIsCaptain)
        TextView tvIsCaptain;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // With nothing to recycle, the row is inflated with attachToRoot false so the parent adds
        // it itself, and the new holder is kept in the tag for reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_team_detail_members_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindItem(position, holder);
        return view;
    }

    /**
     * 绑定数据
     */
    private void bindItem(int position, ViewHolder holder) {
        // When the list is null or empty, or position exceeds its size, nothing is bound and the
        // row keeps what its views last showed.
        if (members == null || members.size() == 0 || members.size() < position) {
            return;
        }
        TeamMember member = members.get(position);
        ImageLoader.displayImage(context, "http://img.example/" + member.getIcon(), holder.ivHead);
        // A null or empty name is shown as an empty string.
        holder.tvMembersName.setText(TextUtils.isEmpty(member.getName()) ? "" : member.getName());
        // Only an isCaptain value of 1 shows the label, and INVISIBLE keeps the label's space in
        // the layout.
        if (member.getIsCaptain() == 1) {
            holder.tvIsCaptain.setVisibility(View.VISIBLE);
        } else {
            holder.tvIsCaptain.setVisibility(View.INVISIBLE);
        }
    }
}
