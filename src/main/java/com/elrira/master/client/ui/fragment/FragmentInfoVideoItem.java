package com.elrira.master.client.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.InforCatalog;
import com.elrira.master.client.ui.basefragment.BaseFragment;

/**
 * The page of a video catalog in InformationListActivity, made with its position and catalog.
 * Nothing in the tree says more of it, so it is the plain page.
 */
public class FragmentInfoVideoItem extends BaseFragment {

    public static FragmentInfoVideoItem newInstance(int position, InforCatalog catalog) {
        FragmentInfoVideoItem fragment = new FragmentInfoVideoItem();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("catalog", catalog);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_plain_page, container, false);
    }
}
