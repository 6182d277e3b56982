/*
 * Fills the six view fields of a ReChargeActivity from its layout and clears them again. bind
 * looks up each view by resource id through the finder, which reports the quoted field description
 * if a required id is absent, then casts the view to the field's declared type. unbind nulls the
 * same six fields so the activity stops holding the views.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;

public class ReChargeActivity$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.activity.ReChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines finds and then casts, so a view
    // of the wrong type shows up at the cast for that field.
    View view;
    view = finder.findRequiredView(source, R.id.edit_recharge, "field 'mEditRecharge'");
    target.mEditRecharge = finder.castView(view, R.id.edit_recharge, "field 'mEditRecharge'");
    view = finder.findRequiredView(source, R.id.radio_recharge_alipay, "field 'mRadioRechargeAlipay'");
    target.mRadioRechargeAlipay = finder.castView(view, R.id.radio_recharge_alipay, "field 'mRadioRechargeAlipay'");
    view = finder.findRequiredView(source, R.id.radio_recharge_weixin, "field 'mRadioRechargeWeixin'");
    target.mRadioRechargeWeixin = finder.castView(view, R.id.radio_recharge_weixin, "field 'mRadioRechargeWeixin'");
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'mBtnRecharge'");
    target.mBtnRecharge = finder.castView(view, R.id.btn_recharge, "field 'mBtnRecharge'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields bind sets; a new binding above needs its matching null here.
    target.mEditRecharge = null;
    target.mRadioRechargeAlipay = null;
    target.mRadioRechargeWeixin = null;
    target.mBtnRecharge = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
