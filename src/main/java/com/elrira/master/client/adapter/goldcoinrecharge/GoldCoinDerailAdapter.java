/*
 * Lists gold-coin records in a RecyclerView, one row each with a title, a date and a signed coin
 * amount. onCreateViewHolder and onBindViewHolder forward to createItemHolder and bindItem, and
 * rows have no click handling. getItemCount and bindItem both read the list passed to the
 * constructor.
 */
package com.elrira.master.client.adapter.goldcoinrecharge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.goldcoinrecharge.GoldCoinRechargeDetailBean;

import java.util.List;

public class GoldCoinDerailAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private List<GoldCoinRechargeDetailBean.ObjectBean.ListBean> items;

    public GoldCoinDerailAdapter(Context context, List<GoldCoinRechargeDetailBean.ObjectBean.ListBean> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * viewType is ignored, so all rows share one layout.
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.item_gold_coin_view, parent, false));

    }

    /**
     * A coin value of 20 shows as "+20" when direction is "1" and as "-20" otherwise, including a
     * null direction, since equals is called on the literal.
     */
    public void bindItem(ViewHolder holder, final int position) {
        GoldCoinRechargeDetailBean.ObjectBean.ListBean item = items.get(position);

        holder.txtType.setText(item.getTitle());
        holder.txtTime.setText(item.getDate());
        if ("1".equals(item.getDirection())) {// direction "1" adds coins, anything else subtracts
            holder.txtAmount.setText("+" + item.getCoin());
        } else {
            holder.txtAmount.setText("-" + item.getCoin());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder is static, so it keeps no reference to the adapter, and ButterKnife.bind fills
     * its fields from the row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_type)
        TextView txtType;
        @Bind(R.id.txt_amount)
        TextView txtAmount;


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

}
