/*
 * Shows each InforCatalog of the list in order, labelled with its parent's name, in rows inflated
 * from item_info_catalog and recycled when possible.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.InforCatalog;

import java.util.List;

/**
 * The catalogs' names in the information section's popup grid, in page order.
 */
public class InfoCatalogAdapter extends BaseAdapter {
    private List<InforCatalog> catalogs;
    private LayoutInflater inflater;

    public InfoCatalogAdapter(Context context, List<InforCatalog> catalogs) {
        this.catalogs = catalogs;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return catalogs.size();
    }

    @Override
    public Object getItem(int position) {
        return catalogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a clicked item's id is its index in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The label comes from getParent, so every catalog needs a parent; the catalog's own
        // fields are not shown.
        if (convertView == null) {
            // The grid attaches the row later; inflating with the parent only supplies layout
            // params.
            convertView = inflater.inflate(R.layout.item_info_catalog, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvInfoCatalogName)).setText(catalogs.get(position).getParent().getName());
        return convertView;
    }
}
