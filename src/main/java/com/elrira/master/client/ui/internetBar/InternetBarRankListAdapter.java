/*
 * Turns a list of NetBarRank entries into rows for the rank screen. getView reuses a recycled row
 * when it is given one and keeps that row's ViewHolder in the view's tag. bindRankItem then writes
 * one entry into the holder's views. The adapter keeps the caller's list rather than a copy, so
 * the owner changes rows by editing that list and calling notifyDataSetChanged.
 */
package com.elrira.master.client.ui.internetBar;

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
import com.elrira.master.client.entity.internetBar.NetBarRank;
import com.elrira.master.client.utils.ClickUtil;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.view.CircleImageView;

import java.util.List;

public class InternetBarRankListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<NetBarRank> rankList;
    private Context context;

    public InternetBarRankListAdapter(Context context, List<NetBarRank> rankList) {
        this.context = context;
        this.rankList = rankList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids shift whenever the list is cleared or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: it is inflated and gets one holder, which later
        // reuses find again through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_internet_bar_rank_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindRankItem(holder, position);
        return convertView;
    }

    private void bindRankItem(ViewHolder holder, int position) {
        if (!rankList.isEmpty()) {
            NetBarRank rank = rankList.get(position);
            if (rank != null) {
                // Both rank views are hidden first because a recycled row may still show the icon
                // or number of its last entry; each case then makes one of them visible.
                holder.ivRank.setVisibility(View.GONE);
                holder.tvRank.setVisibility(View.GONE);
                // Example: rank 2 shows the second medal icon; rank 7, and also rank 0 or a
                // negative rank, shows the number as text.
                switch (rank.getRank()) {
                    case 1:
                        showRankIcon(holder, R.drawable.wy_wb_paihang_jb1);
                        break;
                    case 2:
                        showRankIcon(holder, R.drawable.wy_wb_paihang_jb2);
                        break;
                    case 3:
                        showRankIcon(holder, R.drawable.wy_wb_paihang_jb3);
                        break;
                    default:
                        holder.tvRank.setVisibility(View.VISIBLE);
                        holder.tvRank.setText(Integer.toString(rank.getRank()));
                        break;
                }
                ImageLoader.displayImage(context, "http://img.example/" + rank.getNetBarIcon(), holder.ivHead);
                // A null or empty name clears the text, so a recycled row does not keep the
                // previous bar's name.
                if (!TextUtils.isEmpty(rank.getNetBarName())) {
                    holder.tvNetBarName.setText(rank.getNetBarName());
                } else {
                    holder.tvNetBarName.setText("");
                }
                holder.tvMatch.setText(ClickUtil.formatCount(rank.getMatchCount()));
                holder.tvPeople.setText(ClickUtil.formatCount(rank.getMemberCount()));
                holder.tvRound.setText(ClickUtil.formatCount(rank.getBarMatchCount()));
                holder.tvWin.setText(ClickUtil.formatCount(rank.getWinBarMatchCount()));
                // Example: a score of 12 shows "12"; a score of 0 or -5 shows "0".
                if (rank.getScore() > 0) {
                    holder.tvScore.setText("" + rank.getScore());
                } else {
                    holder.tvScore.setText("0");
                }
            }
        }
    }

    private void showRankIcon(ViewHolder holder, int resId) {
        holder.ivRank.setVisibility(View.VISIBLE);
        holder.ivRank.setImageResource(resId);
    }

    /**
     * Inner class whose constructor binds all nine fields from the row view through ButterKnife.
     */
    class ViewHolder {
        @Bind(R.id.internetBarRankListItemIvRank)
        ImageView ivRank;
        @Bind(R.id.internetBarRankListItemTvRank)
        TextView tvRank;
        @Bind(R.id.internetBarRankListItemIvHead)
        CircleImageView ivHead;
        @Bind(R.id.internetBarRankListItemTvNetBarName)
        TextView tvNetBarName;
        @Bind(R.id.internetBarRankListItemTvMatch)
        TextView tvMatch;
        @Bind(R.id.internetBarRankListItemTvPeople)
        TextView tvPeople;
        @Bind(R.id.internetBarRankListItemTvRound)
        TextView tvRound;
        @Bind(R.id.internetBarRankListItemTvWin)
        TextView tvWin;
        @Bind(R.id.internetBarRankListItemTvScore)
        TextView tvScore;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
