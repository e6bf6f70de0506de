/*
 * Wires ShareActivity's five share-sheet views to its fields and sends every one of their clicks
 * to the single OnClick method. bind must run after the activity's layout is set, because it looks
 * each view up by id in source. unbind clears the same five fields so the views can be released.
 */
package com.elrira.master.client.ui.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrira.master.client.R;

/**
 * The type parameter lets this binder serve ShareActivity or any subclass, writing straight into
 * its package-private fields.
 */
public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error if the layout has no view with this id; the text
        // names the field and method in that error.
        view = (View) finder.findRequiredView(source, R.id.llSina, "field 'llSina' and method 'OnClick'");
        target.llSina = (LinearLayout) finder.castView(view, R.id.llSina, "field 'llSina'");
        // The debouncing listener drops extra clicks in a quick burst, so one tap cannot start two
        // shares or finish the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener
                () {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.llWeChat, "field 'llWeChat' and method 'OnClick'");
        target.llWeChat = (LinearLayout) finder.castView(view, R.id.llWeChat, "field 'llWeChat'");
        view.setOnClickListener(new DebouncingOnClickListener
                () {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.llFriend, "field 'llFriend' and method 'OnClick'");
        target.llFriend = (LinearLayout) finder.castView(view, R.id.llFriend, "field 'llFriend'");
        view.setOnClickListener(new DebouncingOnClickListener
                () {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.llQQ, "field 'llQQ' and method 'OnClick'");
        target.llQQ = (LinearLayout) finder.castView(view, R.id.llQQ, "field 'llQQ'");
        view.setOnClickListener(new DebouncingOnClickListener
                () {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'OnClick'");
        target.tvCancel = (TextView) finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
        view.setOnClickListener(new DebouncingOnClickListener
                () {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // These are cleared in the same order bind assigned them, and each field added to bind
        // needs a matching null here.
        target.llSina = null;
        target.llWeChat = null;
        target.llFriend = null;
        target.llQQ = null;
        target.tvCancel = null;
    }
}
