/*
 * Connects the views of the account information screen to the activity's fields, and clears them
 * again. bind looks up each id in the source through the ButterKnife Finder, which fails with the
 * quoted field description when a required view is missing or has the wrong type. It then casts
 * the view and stores it on the target. unbind sets the same 23 fields back to null. The activity
 * calls ButterKnife.bind(this) after setContentView, so every id must already exist in the
 * inflated layout.
 */
package com.elrira.master.client.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.view.CircleImageView;
import com.elrira.master.client.view.ImitateIOSDialog;
import com.elrira.master.client.view.MyPagerView;
import com.elrira.master.client.view.bindView.BindOrUnBindRelativeLayout;

/**
 * Typed on T so the same binder serves any subclass of AccountInformationActivity. The fields it
 * writes are package-private in the activity, so it has to sit in the same package.
 */
public class AccountInformationActivity$$ViewBinder<T extends com.elrira.master.client.ui.AccountInformationActivity> implements ButterKnife.ViewBinder<T> {
  
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. Each pair of lines first finds the view by id,
    // then casts and assigns it. The quoted string names the field only for the error message.
    View view;
    view = finder.findRequiredView(source, R.id.layoutTop, "field 'layoutTop'");
    target.layoutTop = (RelativeLayout) finder.castView(view, R.id.layoutTop, "field 'layoutTop'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.rlHeader, "field 'rlHeader'");
    target.rlHeader = (RelativeLayout) finder.castView(view, R.id.rlHeader, "field 'rlHeader'");
    view = finder.findRequiredView(source, R.id.ivHeader, "field 'ivHeader'");
    target.ivHeader = (CircleImageView) finder.castView(view, R.id.ivHeader, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.rlWangYuNumber, "field 'rlWangYuNumber'");
    target.rlWangYuNumber = (RelativeLayout) finder.castView(view, R.id.rlWangYuNumber, "field 'rlWangYuNumber'");
    view = finder.findRequiredView(source, R.id.tvWangYuNumber, "field 'tvWangYuNumber'");
    target.tvWangYuNumber = (TextView) finder.castView(view, R.id.tvWangYuNumber, "field 'tvWangYuNumber'");
    view = finder.findRequiredView(source, R.id.rlPhone, "field 'rlPhone'");
    target.rlPhone = (RelativeLayout) finder.castView(view, R.id.rlPhone, "field 'rlPhone'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvWeixin, "field 'tvWeixin'");
    target.tvWeixin = (TextView) finder.castView(view, R.id.tvWeixin, "field 'tvWeixin'");
    view = finder.findRequiredView(source, R.id.rlWeixin, "field 'rlWeixin'");
    target.rlWeixin = (BindOrUnBindRelativeLayout) finder.castView(view, R.id.rlWeixin, "field 'rlWeixin'");
    view = finder.findRequiredView(source, R.id.rlQQ, "field 'rlQQ'");
    target.rlQQ = (BindOrUnBindRelativeLayout) finder.castView(view, R.id.rlQQ, "field 'rlQQ'");
    view = finder.findRequiredView(source, R.id.tvQQ, "field 'tvQQ'");
    target.tvQQ = (TextView) finder.castView(view, R.id.tvQQ, "field 'tvQQ'");
    view = finder.findRequiredView(source, R.id.rlWeiBo, "field 'rlWeiBo'");
    target.rlWeiBo = (BindOrUnBindRelativeLayout) finder.castView(view, R.id.rlWeiBo, "field 'rlWeiBo'");
    view = finder.findRequiredView(source, R.id.tvWeiBo, "field 'tvWeiBo'");
    target.tvWeiBo = (TextView) finder.castView(view, R.id.tvWeiBo, "field 'tvWeiBo'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rlName, "field 'rlName'");
    target.rlName = (RelativeLayout) finder.castView(view, R.id.rlName, "field 'rlName'");
    view = finder.findRequiredView(source, R.id.rlSex, "field 'rlSex'");
    target.rlSex = (RelativeLayout) finder.castView(view, R.id.rlSex, "field 'rlSex'");
    view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
    target.tvSex = (TextView) finder.castView(view, R.id.tvSex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.rlLocation, "field 'rlLocation'");
    target.rlLocation = (RelativeLayout) finder.castView(view, R.id.rlLocation, "field 'rlLocation'");
    // Field and id names differ from here on: the id slidingdrawer fills slidingView, myPagerView
    // fills vPager and imitateIosDialogSex fills imitateIOSDialog. Renaming either side means
    // changing both the cast and the message.
    view = finder.findRequiredView(source, R.id.slidingdrawer, "field 'slidingView'");
    target.slidingView = (SlidingDrawer) finder.castView(view, R.id.slidingdrawer, "field 'slidingView'");
    view = finder.findRequiredView(source, R.id.myPagerView, "field 'vPager'");
    target.vPager = (MyPagerView) finder.castView(view, R.id.myPagerView, "field 'vPager'");
    view = finder.findRequiredView(source, R.id.imitateIosDialogSex, "field 'imitateIOSDialog'");
    target.imitateIOSDialog = (ImitateIOSDialog) finder.castView(view, R.id.imitateIosDialogSex, "field 'imitateIOSDialog'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the target's references to the views once it is unbound.
    // This list must stay in step with the fields set in bind.
    target.layoutTop = null;
    target.scrollview = null;
    target.rlHeader = null;
    target.ivHeader = null;
    target.rlWangYuNumber = null;
    target.tvWangYuNumber = null;
    target.rlPhone = null;
    target.tvPhone = null;
    target.tvWeixin = null;
    target.rlWeixin = null;
    target.rlQQ = null;
    target.tvQQ = null;
    target.rlWeiBo = null;
    target.tvWeiBo = null;
    target.tvName = null;
    target.rlName = null;
    target.rlSex = null;
    target.tvSex = null;
    target.tvLocation = null;
    target.rlLocation = null;
    target.slidingView = null;
    target.vPager = null;
    target.imitateIOSDialog = null;
  }
}
