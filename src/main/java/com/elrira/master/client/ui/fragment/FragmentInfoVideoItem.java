/*
 * Builds a FragmentInfoMatchItem page for a video catalog; its factory is the only code of its
 * own.
 */
package com.elrira.master.client.ui.fragment;

import android.os.Bundle;

import com.elrira.master.client.entity.InforCatalog;

/**
 * The page of a video catalog in InformationListActivity, made with its position and catalog:
 * the catalog's paged list of items, as FragmentInfoMatchItem makes it.
 */
public class FragmentInfoVideoItem extends FragmentInfoMatchItem {

    /**
     * Position and catalog go in the arguments Bundle, which the system keeps and hands back when
     * it recreates the fragment.
     */
    public static FragmentInfoVideoItem newInstance(int position, InforCatalog catalog) {
        FragmentInfoVideoItem fragment = new FragmentInfoVideoItem();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("catalog", catalog);
        fragment.setArguments(args);
        return fragment;
    }
}
