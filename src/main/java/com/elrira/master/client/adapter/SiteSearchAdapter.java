/*
 * Lists Baidu map PoiInfo results, showing name, address and a formatted distance per row, with
 * rows reused through a tagged ViewHolder. Row clicks only forward the position to an
 * OnItemClickListener registered through setListener, so the owner decides what a pick means.
 * formatDistance turns ClickUtil.getDistance's value, divided by 1000, into a short metre or
 * kilometre label.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.elrira.master.client.R;
import com.elrira.master.client.utils.ClickUtil;

import java.text.DecimalFormat;
import java.util.List;

public class SiteSearchAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * May stay null; clicks are ignored until setListener provides one.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<PoiInfo> poiList;

    public SiteSearchAdapter(Context context, List<PoiInfo> poiList) {
        super();
        this.context = context;
        this.poiList = poiList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_site_search_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    private void bindView(final int position, ViewHolder holder) {
        if (poiList != null && !poiList.isEmpty() && poiList.size() > position) {
            PoiInfo info = poiList.get(position);
            if (info != null) {
                holder.tvName.setText(TextUtils.isEmpty(info.name) ? "" : info.name);
                holder.tvAddress.setText(TextUtils.isEmpty(info.address) ? "" : info.address);
                // info.location must be non-null here. The result of ClickUtil.getDistance is
                // divided by 1000 before formatting, and formatDistance multiplies by 1000 again
                // for its metre branch.
                holder.tvDistance.setText(formatDistance(ClickUtil.getDistance(info.location.latitude, info.location.longitude) / 1000));
                holder.siteSearchRlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so one set after the rows were
                        // bound still receives clicks. The position is the one captured at this
                        // row's last bind.
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Values up to 0.999 print as metres with at most one decimal, values above 999 as "999+km",
     * and the rest as kilometres. For example, 0.5 gives "500m", 12.34 gives "12.3km" and 1500
     * gives "999+km".
     */
    public String formatDistance(Double distance) {
        DecimalFormat df = new DecimalFormat("#.#");
        if (distance * 1000 <= 999) {
            return df.format(distance * 1000) + "m";
        } else if (distance > 999) {
            return "999+km";
        }
        return df.format(distance) + "km";
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        @Bind(R.id.siteSearchTvDistanceItem)
        TextView tvDistance;//距离
        @Bind(R.id.siteSearchTvNameItem)
        TextView tvName;
        @Bind(R.id.siteSearchTvAddressItem)
        TextView tvAddress;//详细地址信息
        @Bind(R.id.siteSearchRlItem)
        RelativeLayout siteSearchRlItem;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
