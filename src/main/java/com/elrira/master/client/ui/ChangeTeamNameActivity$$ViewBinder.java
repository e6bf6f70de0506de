/*
 * ButterKnife binder for ChangeTeamNameActivity. bind looks up the team-name input and the save
 * text view by their required ids and casts them into target's etTeamName and tvSave. unbind sets
 * both back to null, and no listeners are attached here.
 */
package com.elrira.master.client.ui;

import android.view.View;

import com.elrira.master.client.R;

public class ChangeTeamNameActivity$$ViewBinder<T extends com.elrira.master.client.ui.ChangeTeamNameActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.changeTeamNameEtTeamName, "field 'etTeamName'");
        target.etTeamName = finder.castView(view, R.id.changeTeamNameEtTeamName, "field 'etTeamName'");
        view = finder.findRequiredView(source, R.id.changeTeamNameTvSave, "field 'tvSave'");
        target.tvSave = finder.castView(view, R.id.changeTeamNameTvSave, "field 'tvSave'");
    }

    @Override
    public void unbind(T target) {
        target.etTeamName = null;
        target.tvSave = null;
    }
}
