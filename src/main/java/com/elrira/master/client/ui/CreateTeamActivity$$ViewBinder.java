/*
 * Binds eight fields of the team creation activity to views by resource id, and attaches debounced
 * click listeners to three of them, all forwarding to the activity's single onClick. unbind nulls
 * the same eight fields. A required view missing from the source makes findRequiredView throw, so
 * the team-info layout has to be set before binding.
 */
package com.elrira.master.client.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrira.master.client.R;
import com.elrira.master.client.view.CircleImageView;

public class CreateTeamActivity$$ViewBinder<T extends CreateTeamActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for the three clickable views; each one is stored in its field and
        // then given a listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.teamInfoRlHead, "field 'rlHead' and method 'onClick'");
        target.rlHead = finder.castView(view, R.id.teamInfoRlHead, "field 'rlHead'");
        // Each listener forwards the clicked view unchanged, and the activity switches on its id
        // to tell the head row, game row and submit button apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ivHead = finder.castView((View) finder.findRequiredView(source, R.id.teamInfoIvHead, "field 'ivHead'"), R.id.teamInfoIvHead, "field 'ivHead'");
        target.tvTeamName = finder.castView((View) finder.findRequiredView(source, R.id.teamInfoTvTeamName, "field 'tvTeamName'"), R.id.teamInfoTvTeamName, "field 'tvTeamName'");
        target.tvGame = finder.castView((View) finder.findRequiredView(source, R.id.teamInfoTvGame, "field 'tvGame'"), R.id.teamInfoTvGame, "field 'tvGame'");
        view = (View) finder.findRequiredView(source, R.id.teamInfoTvSubmit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = finder.castView(view, R.id.teamInfoTvSubmit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The team-name container is bound to gyTeamName and has no listener, unlike the game
        // container bound next.
        target.gyTeamName = finder.castView((View) finder.findRequiredView(source, R.id.teamInfoFyTeamName, "field 'gyTeamName'"), R.id.teamInfoFyTeamName, "field 'gyTeamName'");
        view = (View) finder.findRequiredView(source, R.id.teamInfoFyGame, "field 'fyGame' and method 'onClick'");
        target.fyGame = finder.castView(view, R.id.teamInfoFyGame, "field 'fyGame'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The edit field is the view that submitTeam reads the team name from.
        target.etTeamName = finder.castView((View) finder.findRequiredView(source, R.id.teamInfoEtTeamName, "field 'etTeamName'"), R.id.teamInfoEtTeamName, "field 'etTeamName'");
    }

    @Override
    public void unbind(T target) {
        // These are the same eight fields that bind assigned, so after unbinding none of the
        // activity's view fields hold a view.
        target.rlHead = null;
        target.ivHead = null;
        target.tvTeamName = null;
        target.tvGame = null;
        target.tvSubmit = null;
        target.gyTeamName = null;
        target.fyGame = null;
        target.etTeamName = null;
    }
}
