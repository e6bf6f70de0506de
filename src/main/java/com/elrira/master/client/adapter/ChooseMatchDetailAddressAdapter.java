/*
 * Renders candidate match venues, one row per ListBean, showing the name, a reformatted match
 * time, the distance and the full address. onBindViewHolder fills the row, and formatMatchTime
 * turns the raw time string into a month-day-hour-minute label. A tap anywhere on the row's layout
 * reports its position to the OnAddressClickListener given through setListener.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.against.MatchDetailAddressBean;

import java.util.List;

public class ChooseMatchDetailAddressAdapter extends RecyclerView.Adapter<ChooseMatchDetailAddressAdapter.ContentViewHolder> {

    private List<MatchDetailAddressBean.ObjectBean.ListBean> addresses;

    private LayoutInflater inflater;

    OnAddressClickListener listener;

    public ChooseMatchDetailAddressAdapter(Context context, List<MatchDetailAddressBean.ObjectBean.ListBean> addresses) {
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, final int position) {
        MatchDetailAddressBean.ObjectBean.ListBean bean = addresses.get(position);
        holder.txtMatchAddress.setText(bean.getName());
        holder.txtData.setText(formatMatchTime(bean.getMatch_time()));
        // An empty or null distance shows the placeholder "-- km". Otherwise the value is shown as
        // is with "km" appended, so "3.2" becomes "3.2km".
        if (!TextUtils.isEmpty(bean.getDistance())) {
            holder.txtDistanceFromThis.setText(bean.getDistance() + "km");
        } else {
            holder.txtDistanceFromThis.setText("-- km");
        }

        holder.txtDetailAddress.setText(bean.getAddress());
        // The listener sits on the whole layout rather than on one TextView, so a tap anywhere on
        // the row counts. The position is fixed at bind time.
        holder.rlayoutDetailAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressClick(position);
                }
            }
        });
    }

    /**
     * Splits the input on a space into date and time, then splits the date on "-" and the time on
     * ":", keeping only month, day, hour and minute. For "YYYY-MM-DD hh:mm:ss" the result is
     * "MM月DD日 hh:mm", so the year and seconds are dropped. An empty or null input returns an empty
     * string. Input without a space, or with fewer than three date parts or two time parts, makes
     * the array access throw.
     */
    private String formatMatchTime(String matchTime) {
        String formatString = "";
        if (TextUtils.isEmpty(matchTime)) {
            return formatString;
        }
        String[] split_all = matchTime.split(" ");
        String[] split_date = split_all[0].split("-");
        String[] split_time = split_all[1].split(":");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(split_date[1])
                .append("月").append(split_date[2]).append("日").append(" ")
                .append(split_time[0]).append(":").append(split_time[1]);
        formatString = stringBuilder.toString();
        return formatString;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(inflater.inflate(R.layout.item_choose_match_detail_address, parent, false));
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_match_address)
        TextView txtMatchAddress;
        @Bind(R.id.txt_date)
        TextView txtData;
        @Bind(R.id.txt_distance_from_this)
        TextView txtDistanceFromThis;
        @Bind(R.id.txt_detail_address)
        TextView txtDetailAddress;
        @Bind(R.id.rlayout_detail_address)
        RelativeLayout rlayoutDetailAddress;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public interface OnAddressClickListener {

        void onAddressClick(int position);
    }
}
