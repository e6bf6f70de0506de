/*
 * Backs a list-style widget that offers team games to pick from. getView reuses a convertView when
 * one is given and keeps its ViewHolder in the view tag. bindView writes the game name and marks
 * any game whose isUsed flag equals 1 with a gray name and a visible extra label. The two text
 * colors are resolved once in the constructor and reused for every row.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.TeamGame;

import java.util.List;

public class BottomDialogGameSelectAdapter extends BaseAdapter {
    private Context            context;
    private LayoutInflater     inflater;
    private List<TeamGame>      games;
    private int                 usedColor;
    private int                 normalColor;
    
    public BottomDialogGameSelectAdapter(Context context, List<TeamGame>      games){
        this.context = context;
        this.games = games;
        this.inflater = LayoutInflater.from(context);
        // Colors come from the application-wide context rather than the one passed in, and they
        // stay fixed for the adapter's lifetime.
        usedColor = WangYuApplication.getGlobalContext().getResources().getColor(R.color.color_999999);
        normalColor = WangYuApplication.getGlobalContext().getResources().getColor(R.color.black_1a1a1a);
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
        // The row position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and tag a holder only for new rows; recycled rows keep theirs in the tag, which
        // avoids repeated view lookups.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_game_select_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }
    
    private void bindView(int position, ViewHolder holder){
        if(games == null || games.isEmpty()) return;
        TeamGame game = games.get(position);
        holder.tvGameName.setText(game.getGameName());
        // Visibility and color are both set in each branch because recycled rows keep the state of
        // the game they showed before.
        if(game.getIsUsed() == 1){
            holder.tvIsCreate.setVisibility(View.VISIBLE);
            holder.tvGameName.setTextColor(usedColor);
        } else {
            holder.tvIsCreate.setVisibility(View.GONE);
            holder.tvGameName.setTextColor(normalColor);
        }
    }

    class ViewHolder{
        @Bind(R.id.gameSelectItemTvGameName)
        TextView          tvGameName;
        @Bind(R.id.gameSelectItemTvIsCreate)
        TextView          tvIsCreate;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    
}
