/*
 * Lists the cities of a match address as tappable text rows. Each row shows the name of the
 * CityListBean at its position. A tap passes that position to the OnCityClickListener registered
 * with setListener, and the caller looks the city up in its own list.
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

public class ChooseMatchCityAdapter extends RecyclerView.Adapter<ChooseMatchCityAdapter.ContentViewHolder> {

    /**
     * Kept by reference, so the caller's later edits show up here only after it notifies the
     * adapter.
     */
    private List<MatchAddressBean.ObjectBean.CityListBean> cities;

    private LayoutInflater inflater;

    OnCityClickListener listener;

    public ChooseMatchCityAdapter(Context context, List<MatchAddressBean.ObjectBean.CityListBean> cities) {
        this.cities = cities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, final int position) {
        holder.txtAreaCity.setText(cities.get(position).getName());
        // Each bind replaces the click listener so that it carries this row's position. Taps made
        // before setListener is called are ignored.
        holder.txtAreaCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCityClick(position);
                }
            }
        });
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(inflater.inflate(R.layout.item_choose_match_area, parent, false));
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_area_city)
        TextView txtAreaCity;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public interface OnCityClickListener {

        void onCityClick(int position);
    }
}
