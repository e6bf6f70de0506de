/*
 * Turns a list of NetBarWeek values into rows. Each row is a text view filled from the netbar_week
 * format string with the week's number inserted. The context is kept for that string lookup, and
 * the inflater for creating new rows.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.internetBar.NetBarWeek;

import java.util.List;

/**
 * The weeks of the net bar ranking in the week picker (BottomDialog.showNetBarWeekDialog).
 */
public class BottomDialogNetBarWeekSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<NetBarWeek> weeks;

    public BottomDialogNetBarWeekSelectAdapter(Context context, List<NetBarWeek> weeks) {
        this.context = context;
        this.weeks = weeks;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes to it show once the adapter is notified.
        return weeks.size();
    }

    @Override
    public Object getItem(int position) {
        return weeks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled; the text view is looked up on every
            // call, since no holder is kept.
            convertView = inflater.inflate(R.layout.layout_netbar_week_select_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.netBarWeekSelectItemTvWeek))
                .setText(context.getString(R.string.netbar_week, weeks.get(position).getWeek()));
        return convertView;
    }
}
