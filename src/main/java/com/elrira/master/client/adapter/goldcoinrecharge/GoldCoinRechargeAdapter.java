/*
 * Shows quick-recharge options as selectable tiles in a RecyclerView. The selection lives in each
 * QuickRechargeBean's check flag, which bindItem turns into the check mark's visibility. Tapping a
 * tile runs uncheckAll to clear every flag and request a redraw. It then marks that item checked,
 * shows its mark at once and reports the position to the optional OnItemClickListener.
 */
package com.elrira.master.client.adapter.goldcoinrecharge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.goldcoinrecharge.QuickRechargeBean;

import java.util.List;

public class GoldCoinRechargeAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private List<QuickRechargeBean> items;

    public GoldCoinRechargeAdapter(Context context, List<QuickRechargeBean> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_gold_coin_recharge_view, parent, false));
        return viewHolder;

    }

    public void bindItem(final ViewHolder holder, final int position) {

        final QuickRechargeBean item = items.get(position);

        // GONE rather than INVISIBLE, so an unchecked tile reserves no space for the mark.
        if (!item.isCheck()) {
            holder.imgCheck.setVisibility(View.GONE);
        } else {
            holder.imgCheck.setVisibility(View.VISIBLE);
        }
        // The bean's id is used as a background resource id, so it must name a drawable or color
        // resource.
        holder.llayoutCoinValue.setBackgroundResource(item.getId());
        // A coin count of 100 and a total amount of 10 show as "100金币" and "¥10".
        holder.txtCoinNumber.setText(item.getCoinCount() + "金币");
        holder.txtMoney.setText("¥" + item.getTotalAmount());

        holder.rlayoutCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags are cleared and a redraw is requested before this item's flag is set,
                // so the rebind that follows sees only this item checked. The direct setVisibility
                // shows the mark before that rebind happens.
                uncheckAll();
                item.setCheck(true);
                holder.imgCheck.setVisibility(View.VISIBLE);
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Clears every item's flag and redraws all rows; on an empty list only the redraw happens.
     */
    public void uncheckAll() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setCheck(false);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_coin_number)
        TextView txtCoinNumber;
        @Bind(R.id.txt_money)
        TextView txtMoney;
        @Bind(R.id.llayout_coin_value)
        LinearLayout llayoutCoinValue;
        @Bind(R.id.img_check)
        ImageView imgCheck;
        @Bind(R.id.rlayout_coin)
        FrameLayout rlayoutCoin;

        public ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
