/*
 * Builds a FragmentInfoMatchItem page for an information catalog; apart from its own type, the
 * factory is all it adds.
 */
package com.elrira.master.client.ui.fragment;

import android.os.Bundle;

import com.elrira.master.client.entity.InforCatalog;

/**
 * The page of an information catalog (neither video nor match) in InformationListActivity, made
 * with its position and catalog: the catalog's paged list of items, as FragmentInfoMatchItem
 * makes it.
 */
public class FragmentInformationItem extends FragmentInfoMatchItem {

    /**
     * The arguments Bundle, under "position" and "catalog", survives recreation of the fragment by
     * the system, unlike constructor parameters.
     */
    public static FragmentInformationItem newInstance(int position, InforCatalog catalog) {
        FragmentInformationItem fragment = new FragmentInformationItem();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("catalog", catalog);
        fragment.setArguments(args);
        return fragment;
    }
}
