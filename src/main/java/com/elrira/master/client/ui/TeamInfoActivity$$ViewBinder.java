/*
 * Binds the team-info screen's nine views to the activity's fields and sends clicks on three of
 * them to its onClick, then clears those fields again on unbind. bind looks up each view by id in
 * source through the finder, casts it to the field's type and stores it on target. The text passed
 * with each lookup names the field, and the method where there is one, for the error raised when a
 * required view is missing or has the wrong type.
 */
package com.elrira.master.client.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrira.master.client.R;
import com.elrira.master.client.view.CircleImageView;

public class TeamInfoActivity$$ViewBinder<T extends com.elrira.master.client.ui.TeamInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // This local variable holds each view that also gets a click listener, so one lookup
        // serves both the field assignment and setOnClickListener.
        View view;
        view = finder.findRequiredView(source, R.id.teamInfoRlHead, "field 'rlHead' and method 'onClick'");
        target.rlHead = (RelativeLayout) finder.castView(view, R.id.teamInfoRlHead, "field 'rlHead'");
        // DebouncingOnClickListener calls doClick and drops rapid repeat clicks. All three
        // listeners pass the clicked view to target.onClick, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handling are looked up and cast in a single expression.
        // findRequiredView fails instead of returning null when the id is not in source.
        target.ivHeadRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.teamInfoIvHeadRight, "field 'ivHeadRight'"), R.id.teamInfoIvHeadRight, "field 'ivHeadRight'");
        target.ivHead = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.teamInfoIvHead, "field 'ivHead'"), R.id.teamInfoIvHead, "field 'ivHead'");
        target.tvTeamName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.teamInfoTvTeamName, "field 'tvTeamName'"), R.id.teamInfoTvTeamName, "field 'tvTeamName'");
        target.tvGame = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.teamInfoTvGame, "field 'tvGame'"), R.id.teamInfoTvGame, "field 'tvGame'");
        view = finder.findRequiredView(source, R.id.teamInfoTvSubmit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = (TextView) finder.castView(view, R.id.teamInfoTvSubmit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.teamInfoFyTeamName, "field 'gyTeamName' and method 'onClick'");
        target.gyTeamName = (FrameLayout) finder.castView(view, R.id.teamInfoFyTeamName, "field 'gyTeamName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.fyGame = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.teamInfoFyGame, "field 'fyGame'"), R.id.teamInfoFyGame, "field 'fyGame'");
        target.etTeamName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.teamInfoEtTeamName, "field 'etTeamName'"), R.id.teamInfoEtTeamName, "field 'etTeamName'");
    }


    @Override
    public void unbind(T target) {
        // Clears the same fields that bind set. The click listeners stay on the views themselves.
        target.rlHead = null;
        target.ivHeadRight = null;
        target.ivHead = null;
        target.tvTeamName = null;
        target.tvGame = null;
        target.tvSubmit = null;
        target.gyTeamName = null;
        target.fyGame = null;
        target.etTeamName = null;
    }
}
