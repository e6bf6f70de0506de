/*
 * Binds eight layout views to the activity's fields and clears them again later. bind must run
 * after the activity's content view is set, because each lookup searches the given source for a
 * view id. unbind reverses it by nulling the same eight fields.
 */
package com.elrira.master.client.ui.goldcoinrecharge;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class GoldCoinRechargeActivity$$ViewBinder<T extends GoldCoinRechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which fails with the quoted field description if the
   * id is missing. castView then casts the view to the field's declared type before it is
   * assigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.receive_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.receive_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.img_alipay, "field 'imgAlipay'");
    target.imgAlipay = finder.castView(view, R.id.img_alipay, "field 'imgAlipay'");
    view = finder.findRequiredView(source, R.id.img_alipay_check, "field 'imgAlipayCheck'");
    target.imgAlipayCheck = finder.castView(view, R.id.img_alipay_check, "field 'imgAlipayCheck'");
    view = finder.findRequiredView(source, R.id.rlayout_aplipay, "field 'rlayoutAplipay'");
    target.rlayoutAplipay = finder.castView(view, R.id.rlayout_aplipay, "field 'rlayoutAplipay'");
    view = finder.findRequiredView(source, R.id.img_wechat_pay, "field 'imgWechatPay'");
    target.imgWechatPay = finder.castView(view, R.id.img_wechat_pay, "field 'imgWechatPay'");
    view = finder.findRequiredView(source, R.id.img_wechat_check, "field 'imgWechatCheck'");
    target.imgWechatCheck = finder.castView(view, R.id.img_wechat_check, "field 'imgWechatCheck'");
    view = finder.findRequiredView(source, R.id.rlayout_wechat_pay, "field 'rlayoutWechatPay'");
    target.rlayoutWechatPay = finder.castView(view, R.id.rlayout_wechat_pay, "field 'rlayoutWechatPay'");
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge'");
    target.btnRecharge = finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'");
  }

  /**
   * Nulling each field drops the activity's references to its views, so any field used after this
   * call is null.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.imgAlipay = null;
    target.imgAlipayCheck = null;
    target.rlayoutAplipay = null;
    target.imgWechatPay = null;
    target.imgWechatCheck = null;
    target.rlayoutWechatPay = null;
    target.btnRecharge = null;
  }
}
