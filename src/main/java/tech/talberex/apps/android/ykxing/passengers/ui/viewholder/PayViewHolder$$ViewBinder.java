/*
 * Connects a PayViewHolder's header text and its two payment radio buttons to its fields. bind
 * looks up each of the three ids as a required view and casts it to the field's type, TextView or
 * AppCompatRadioButton; unbind sets the same three fields back to null.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class PayViewHolder$$ViewBinder<T extends PayViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vh_text_header, "field 'mVhTextHeader'");
    target.mVhTextHeader = finder.castView(view, R.id.vh_text_header, "field 'mVhTextHeader'");
    view = finder.findRequiredView(source, R.id.vh_radio_recharge_alipay, "field 'mVhRadioRechargeAlipay'");
    target.mVhRadioRechargeAlipay = finder.castView(view, R.id.vh_radio_recharge_alipay, "field 'mVhRadioRechargeAlipay'");
    view = finder.findRequiredView(source, R.id.vh_radio_recharge_weixin, "field 'mVhRadioRechargeWeixin'");
    target.mVhRadioRechargeWeixin = finder.castView(view, R.id.vh_radio_recharge_weixin, "field 'mVhRadioRechargeWeixin'");
  }

  @Override public void unbind(T target) {
    target.mVhTextHeader = null;
    target.mVhRadioRechargeAlipay = null;
    target.mVhRadioRechargeWeixin = null;
  }
}
