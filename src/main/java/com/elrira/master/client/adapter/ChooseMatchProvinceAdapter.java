/*
 * Shows provinces as a single-choice list in which the selected one has a highlighted background.
 * The selection lives in each ObjectBean's check flag rather than in the adapter, so it survives
 * rebinding and is shared with whoever owns the list. A tap notifies the OnProvinceClickListener,
 * clears every flag, marks the tapped province and redraws.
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
import com.elrira.master.client.entity.against.MatchAddressBean;

import java.util.List;

public class ChooseMatchProvinceAdapter extends RecyclerView.Adapter<ChooseMatchProvinceAdapter.ContentViewHolder> {

    private List<MatchAddressBean.ObjectBean> provinces;

    private LayoutInflater inflater;

    OnProvinceClickListener listener;

    Context context;

    public ChooseMatchProvinceAdapter(Context context, List<MatchAddressBean.ObjectBean> provinces) {
        this.provinces = provinces;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return provinces.size();
    }


    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(inflater.inflate(R.layout.item_choose_match_city, parent, false));
    }

    @Override

    public void onBindViewHolder(final ContentViewHolder holder, final int position) {
        final MatchAddressBean.ObjectBean province = provinces.get(position);

        // The background is set on every bind because a recycled holder may still show another
        // province's selected state.
        updateBackground(holder.txtMatchCity, province);

        holder.txtMatchCity.setText(province.getName());
        holder.txtMatchCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the flags change, so during onProvinceClick the
                // old selection is still marked.
                if (listener != null) {
                    listener.onProvinceClick(position);
                }

                // clearChecks also calls notifyDataSetChanged, which rebinds all rows from the
                // flags as they stand once the tapped one is set. The direct updateBackground call
                // below gives the tapped view its highlight right away.
                clearChecks();
                province.setCheck(true);
                updateBackground(v, province);
            }
        });
    }

    /**
     * Picks the gray-filled frame for a checked province and the plain frame otherwise.
     */
    private void updateBackground(View v, MatchAddressBean.ObjectBean province) {
        if (province.isCheck()) {
            v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_text_view_frame_color_gray_f1f1f1));
        } else {
            v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_text_view_frame));
        }
    }

    private void clearChecks() {
        if (provinces != null && provinces.size() != 0) {
            for (int i = 0; i < provinces.size(); i++) {
                provinces.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_match_city)
        TextView txtMatchCity;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(OnProvinceClickListener listener) {
        this.listener = listener;
    }

    public interface OnProvinceClickListener {

        void onProvinceClick(int position);
    }
}
