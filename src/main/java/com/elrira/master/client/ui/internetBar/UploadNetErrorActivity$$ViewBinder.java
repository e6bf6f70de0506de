/*
 * Attaches each view field of UploadNetErrorActivity to the view with the matching id in the
 * source, and detaches them again. bind looks up every id through the ButterKnife finder and casts
 * the result to the field's declared type. unbind sets the same eighteen fields back to null so
 * the activity no longer holds its views. bind must run before the activity reads any of these
 * fields.
 */
package com.elrira.master.client.ui.internetBar;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class UploadNetErrorActivity$$ViewBinder<T extends UploadNetErrorActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is required, so a missing id makes the finder fail at bind time with the quoted
     * field description instead of leaving a null field to surface later. The third argument only
     * names the field for that message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.llHasClosed = finder.castView(finder.findRequiredView(source, R.id.llHasClosed, "field 'llHasClosed'"), R.id.llHasClosed, "field 'llHasClosed'");
        target.llHasSome = finder.castView(finder.findRequiredView(source, R.id.llHasSome, "field 'llHasSome'"), R.id.llHasSome, "field 'llHasSome'");
        target.llNoNetbar = finder.castView(finder.findRequiredView(source, R.id.llNoNetbar, "field 'llNoNetbar'"), R.id.llNoNetbar, "field 'llNoNetbar'");
        target.llNetbarInfoError = finder.castView(finder.findRequiredView(source, R.id.llNetbarInfoError, "field 'llNetbarInfoError'"), R.id.llNetbarInfoError, "field 'llNetbarInfoError'");
        target.ivHasClosed = finder.castView(finder.findRequiredView(source, R.id.ivHasClosed, "field 'ivHasClosed'"), R.id.ivHasClosed, "field 'ivHasClosed'");
        target.ivHasSome = finder.castView(finder.findRequiredView(source, R.id.ivHasSome, "field 'ivHasSome'"), R.id.ivHasSome, "field 'ivHasSome'");
        target.ivNoNetbar = finder.castView(finder.findRequiredView(source, R.id.ivNoNetbar, "field 'ivNoNetbar'"), R.id.ivNoNetbar, "field 'ivNoNetbar'");
        target.ivNetbarInfoError = finder.castView(finder.findRequiredView(source, R.id.ivNetbarInfoError, "field 'ivNetbarInfoError'"), R.id.ivNetbarInfoError, "field 'ivNetbarInfoError'");
        target.edtNameWrong = finder.castView(finder.findRequiredView(source, R.id.edtNameWrong, "field 'edtNameWrong'"), R.id.edtNameWrong, "field 'edtNameWrong'");
        target.llAddress = finder.castView(finder.findRequiredView(source, R.id.llAddress, "field 'llAddress'"), R.id.llAddress, "field 'llAddress'");
        target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'"), R.id.tvAddress, "field 'tvAddress'");
        target.edtParticularAddress = finder.castView(finder.findRequiredView(source, R.id.edtParticularAddress, "field 'edtParticularAddress'"), R.id.edtParticularAddress, "field 'edtParticularAddress'");
        target.btnSure = finder.castView(finder.findRequiredView(source, R.id.btnSure, "field 'btnSure'"), R.id.btnSure, "field 'btnSure'");
        target.tvGps = finder.castView(finder.findRequiredView(source, R.id.tvGps, "field 'tvGps'"), R.id.tvGps, "field 'tvGps'");
        // The field recyclerView is bound to the id recyvlerView. Both the lookup and the cast use
        // that same id, so renaming it in the layout means changing both arguments here.
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyvlerView, "field 'recyclerView'"), R.id.recyvlerView, "field 'recyclerView'");
        target.llNetBarInfoForm = finder.castView(finder.findRequiredView(source, R.id.llNetBarInfoForm, "field 'llNetBarInfoForm'"), R.id.llNetBarInfoForm, "field 'llNetBarInfoForm'");
        target.viewStub = finder.castView(finder.findRequiredView(source, R.id.viewStub, "field 'viewStub'"), R.id.viewStub, "field 'viewStub'");
        // viewBg is declared as a plain View, so the found view is assigned directly without a
        // cast.
        target.viewBg = finder.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    }

    /**
     * Reverses bind field by field. This list must stay in step with bind, because a field left
     * out here keeps its view reachable after unbind.
     */
    @Override
    public void unbind(T target) {
        target.llHasClosed = null;
        target.llHasSome = null;
        target.llNoNetbar = null;
        target.llNetbarInfoError = null;
        target.ivHasClosed = null;
        target.ivHasSome = null;
        target.ivNoNetbar = null;
        target.ivNetbarInfoError = null;
        target.edtNameWrong = null;
        target.llAddress = null;
        target.tvAddress = null;
        target.edtParticularAddress = null;
        target.btnSure = null;
        target.tvGps = null;
        target.recyclerView = null;
        target.llNetBarInfoForm = null;
        target.viewStub = null;
        target.viewBg = null;
    }
}
