/*
 * Fills each recycled row from the NetBar at its position: an icon loaded through ImageLoader from
 * the image host, then the name, address and a distance label. Each getView sets a fresh click
 * listener on the row that captures that call's position. The listener forwards to
 * onItemClickListener, which may be set at any time or never.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.NetBar;
import com.elrira.master.client.utils.ImageLoader;

import java.util.List;
import java.util.Locale;

/**
 * Net bar rows (search results, recommended bars): icon, name, address and distance. The list is
 * the caller's own, kept by reference; a tap on a row tells the item click listener its position.
 */
public class FragmentNetBarListAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<NetBar> netBars;
    /**
     * May be null, in which case taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public FragmentNetBarListAdapter(Context context, List<NetBar> netBars) {
        this.context = context;
        this.netBars = netBars;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return netBars.size();
    }

    @Override
    public Object getItem(int position) {
        return netBars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_fragment_netbar_list_item, parent, false);
        }
        // Example: a distance of 1.234 shows as 1.23km, while 0 or less clears the label so a
        // reused row shows no old value. Locale.ROOT keeps the dot as the decimal separator in any
        // device language.
        NetBar netBar = netBars.get(position);
        ImageLoader.displayImage(context, "http://images.example/" + netBar.getIcon(),
                (ImageView) convertView.findViewById(R.id.fragmentNetBarListItemIvIcon));
        ((TextView) convertView.findViewById(R.id.fragmentNetBarListItemTvName)).setText(netBar.getName());
        ((TextView) convertView.findViewById(R.id.fragmentNetBarListItemTvAddress)).setText(netBar.getAddress());
        ((TextView) convertView.findViewById(R.id.fragmentNetBarListItemTvDistance)).setText(netBar.getDistance() > 0
                ? String.format(Locale.ROOT, "%.2fkm", netBar.getDistance()) : "");
        // The listener is replaced on every bind so that its captured position matches the row's
        // current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
