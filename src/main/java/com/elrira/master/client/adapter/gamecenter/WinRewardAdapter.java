/*
 * Shows reward entries in a RecyclerView, each row with an icon, a name, a tip line and an action
 * button styled by the entry's state string. onCreateViewHolder and onBindViewHolder forward to
 * createItemHolder and bindItem. bindItem loads the icon, wires the button to the optional
 * ItemClickListener and then applies the state styling. A tap reports only the row position,
 * leaving the action to the listener set through setClickListener.
 */
package com.elrira.master.client.adapter.gamecenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.gamecenter.WinRewardBean;
import com.elrira.master.client.utils.ImageLoader;

import java.util.List;

public class WinRewardAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private List<WinRewardBean.ObjectBean.ListBean> rewards;

    public WinRewardAdapter(Context context, List<WinRewardBean.ObjectBean.ListBean> rewards) {
        this.rewards = rewards;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.item_win_reward_view, parent, false));

    }

    /**
     * position is final so the click handler can use it, and the handler reports the position the
     * row had when it was bound.
     */
    public void bindItem(ViewHolder holder, final int position) {

        final WinRewardBean.ObjectBean.ListBean winReward = rewards.get(position);
        ImageLoader.displayImage(context, "http://img.example/" + winReward.getIcon(), holder.imgIcon,
                R.drawable.default_head);

        holder.btnOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps do nothing until a listener has been set.
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });
        // After the listener, which makes the button clickable again: a claimed row's stays off.
        updateRewardState(winReward, holder);
    }

    /**
     * State "1" shows an orange claim button with the coin range, "2" a green download button with
     * the range earned after downloading, and "3" a grey claimed button made unclickable. Any
     * other state sets only the name, so a recycled holder keeps its previous button and tips.
     */
    private void updateRewardState(WinRewardBean.ObjectBean.ListBean winReward, ViewHolder holder) {

        holder.txtName.setText(winReward.getName());
        if ("1".equals(winReward.getState())) {
            holder.btnOperation.setText("领取");
            holder.btnOperation.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_20_orange));
            // With min 10 and max 50, the tip reads 送您10 - 50网娱金币.
            holder.txtTips.setText("送您" + winReward.getReceive_min_count() + " - " + winReward.getReceive_max_count() + "网娱金币");
            holder.txtTips.setTextColor(context.getResources().getColor(R.color.orange));
        } else if ("2".equals(winReward.getState())) {
            holder.btnOperation.setText("下载");
            holder.btnOperation.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_20_green_38c062));
            holder.txtTips.setText("下载APP再领" + winReward.getReceive_min_count() + " - " + winReward.getReceive_max_count() + "金币");
            holder.txtTips.setTextColor(context.getResources().getColor(R.color.color_38c062));
        } else if ("3".equals(winReward.getState())) {
            holder.btnOperation.setText("已领取");
            holder.btnOperation.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_20_gray_999999));
            holder.btnOperation.setClickable(false);
            holder.txtTips.setText("已领取全部奖励");
            holder.txtTips.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    public int getItemCount() {

        return rewards.size();
    }

    /**
     * This is null until setClickListener is called, and it is read at tap time, so a listener set
     * after binding still receives clicks.
     */
    ItemClickListener clickListener;

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_icon)
        ImageView imgIcon;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_tips)
        TextView txtTips;
        @Bind(R.id.btn_operation)
        Button btnOperation;

        public ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * The cast holds because onCreateViewHolder creates only this ViewHolder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public interface ItemClickListener {

        void onItemClick(int position);
    }
}
