/*
 * Backs a ListView of past search keywords. The count and each row's text come straight from the
 * shared list, so after changing that list the caller must call notifyDataSetChanged.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrira.master.client.R;

import java.util.List;

/**
 * The net bar search history, one keyword a row. The list is the caller's own, kept by reference.
 */
public class InternetBarHistorySearchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> keywords;

    public InternetBarHistorySearchAdapter(Context context, List<String> keywords) {
        this.keywords = keywords;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's position is also its id, so ids shift whenever keywords are added to or removed
        // from the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated only when the ListView has none to reuse. No holder is kept,
        // so the keyword's TextView is looked up again on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_internet_bar_history_search_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.internetBarHistorySearchItemTvKeyword)).setText(keywords.get(position));
        return convertView;
    }
}
