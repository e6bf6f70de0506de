/*
 * Shows a list of round titles as clickable text items in a RecyclerView. onCreateViewHolder
 * inflates one item layout per holder, and onBindViewHolder fills it from the AgainstRoundItem at
 * that position, tinting the text by the item's active flag. Clicks are forwarded as a position to
 * the OnRoundClickListener set through setListener. The adapter reads the caller's list in place,
 * so callers that change it must notify the adapter themselves.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.view.againstView.AgainstRoundItem;

import java.util.List;

public class AgainstRoundTitleAdapter extends RecyclerView.Adapter<AgainstRoundTitleAdapter.ContentViewHolder> {

    /**
     * Held by reference, so the item count follows whatever the caller later puts in this list.
     */
    private List<AgainstRoundItem> titles;

    private LayoutInflater inflater;

    Context context;

    OnRoundClickListener listener;

    public AgainstRoundTitleAdapter(Context context, List<AgainstRoundItem> titles) {
        this.titles = titles;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, final int position) {
        AgainstRoundItem item = titles.get(position);
        holder.txtRoundNumber.setText(item.getTitle());

        // Both branches set a color because a recycled holder may still carry the tint of the item
        // it showed before.
        if (item.isActive()) {
            holder.txtRoundNumber.setTextColor(context.getResources().getColor(R.color.color_f0cfbb));
        } else {
            holder.txtRoundNumber.setTextColor(context.getResources().getColor(R.color.color_bg_gray_b39684));
        }

        // A fresh listener is attached on every bind, replacing the old one. It reports the
        // position captured at bind time and does nothing while no listener is set.
        holder.txtRoundNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRoundClick(position);
                }
            }
        });
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ContentViewHolder(inflater.inflate(R.layout.item_against_round_title, parent, false));
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_item_round_number)
        TextView txtRoundNumber;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(OnRoundClickListener listener) {
        this.listener = listener;
    }

    public interface OnRoundClickListener{

        void onRoundClick(int position);
    }
}
