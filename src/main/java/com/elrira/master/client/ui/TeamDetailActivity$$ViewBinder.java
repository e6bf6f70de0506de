/*
 * Connects the views of the team-detail layout to the fields of a TeamDetailActivity and later
 * detaches them. bind looks up each id through the Finder in source, casts the view to the field's
 * declared type and stores it on target. Four of the views also get a click listener that forwards
 * to target.onClick, which then branches on the view id: the match label, both invite labels and
 * the team-info row. unbind nulls the same thirteen fields that bind set, so the activity must not
 * touch these views after unbinding.
 */
package com.elrira.master.client.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrira.master.client.R;
import com.elrira.master.client.view.CircleImageView;
import com.elrira.master.client.view.MyListView;
import com.elrira.master.client.view.MyScrollView;

public class TeamDetailActivity$$ViewBinder<T extends TeamDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field in the given description, when the id is
        // missing from source, so every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.teamDetailIvHead, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.teamDetailIvHead, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.teamDetailTvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.teamDetailTvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.teamDetailTvGameTab, "field 'tvGameTab'");
        target.tvGameTab = finder.castView(view, R.id.teamDetailTvGameTab, "field 'tvGameTab'");
        view = finder.findRequiredView(source, R.id.teamDetailTvMatch, "field 'tvMatch' and method 'onClick'");
        target.tvMatch = finder.castView(view, R.id.teamDetailTvMatch, "field 'tvMatch'");
        // The debouncing listener drops a repeat tap that arrives before the first one has been
        // handled, so a quick double tap cannot send the same request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same onClick, so the activity must tell the views
                // apart by id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.teamDetailTvTeamMembers, "field 'tvTeamMembers'");
        target.tvTeamMembers = finder.castView(view, R.id.teamDetailTvTeamMembers, "field 'tvTeamMembers'");
        view = finder.findRequiredView(source, R.id.teamDetailTvInvite, "field 'tvInvite' and method 'onClick'");
        target.tvInvite = finder.castView(view, R.id.teamDetailTvInvite, "field 'tvInvite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.teamDetailTvTeamMembersTwo, "field 'tvTeamMembersTwo'");
        target.tvTeamMembersTwo = finder.castView(view, R.id.teamDetailTvTeamMembersTwo, "field 'tvTeamMembersTwo'");
        view = finder.findRequiredView(source, R.id.teamDetailTvInviteTwo, "field 'tvInviteTwo' and method 'onClick'");
        target.tvInviteTwo = finder.castView(view, R.id.teamDetailTvInviteTwo, "field 'tvInviteTwo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.teamDetailFlNavigate, "field 'flNavigate'");
        target.flNavigate = finder.castView(view, R.id.teamDetailFlNavigate, "field 'flNavigate'");
        view = finder.findRequiredView(source, R.id.teamDetailLine, "field 'teamDetailLine'");
        // The field is declared as a plain View, so no cast is needed.
        target.teamDetailLine = view;
        view = finder.findRequiredView(source, R.id.teamDetailListView, "field 'myListView'");
        target.myListView = finder.castView(view, R.id.teamDetailListView, "field 'myListView'");
        view = finder.findRequiredView(source, R.id.teamDetailRlTeamInfo, "field 'rlTeamInfo' and method 'onClick'");
        target.rlTeamInfo = finder.castView(view, R.id.teamDetailRlTeamInfo, "field 'rlTeamInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.teamDetailMyScrollView, "field 'myScrollView'");
        target.myScrollView = finder.castView(view, R.id.teamDetailMyScrollView, "field 'myScrollView'");
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.ivHead = null;
        target.tvName = null;
        target.tvGameTab = null;
        target.tvMatch = null;
        target.tvTeamMembers = null;
        target.tvInvite = null;
        target.tvTeamMembersTwo = null;
        target.tvInviteTwo = null;
        target.flNavigate = null;
        target.teamDetailLine = null;
        target.myListView = null;
        target.rlTeamInfo = null;
        target.myScrollView = null;
    }
}
