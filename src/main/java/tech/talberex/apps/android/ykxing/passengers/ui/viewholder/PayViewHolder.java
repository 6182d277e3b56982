/*
 * A list row for choosing how to pay, with a header and two radio buttons. A click on either
 * button goes through a method that posts a PayData event on the default RxBus, with only that
 * button's flag set. The event is only posted when the button reads as checked at the moment the
 * click arrives.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.data.PayData;

import work.wanghao.library.RxBus;

public class PayViewHolder extends EasyViewHolder<Object> {

    @Bind(R.id.vh_text_header)
    TextView mVhTextHeader;
    @Bind(R.id.vh_radio_recharge_alipay)
    AppCompatRadioButton mVhRadioRechargeAlipay;
    @Bind(R.id.vh_radio_recharge_weixin)
    AppCompatRadioButton mVhRadioRechargeWeixin;

    public PayViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.view_pay_way);
        ButterKnife.bind(this, itemView);
        // The click streams are subscribed in the constructor, after binding, so they attach to
        // views that already exist.
        RxView.clicks(mVhRadioRechargeAlipay).subscribe(click -> setVhRadioRechargeAlipay());
        RxView.clicks(mVhRadioRechargeWeixin).subscribe(click -> setVhRadioRechargeWeixin());

    }

    /**
     * A fresh PayData is built on every click, and only aliPay is set on it here.
     */
    public void setVhRadioRechargeAlipay() {
        PayData payData = new PayData();
        if (mVhRadioRechargeAlipay.isChecked()) {
            payData.aliPay = true;
            RxBus.getDefault().post(payData);

        }
    }

    /**
     * Mirrors the other handler but sets wechatPay; a click that leaves the button unchecked posts
     * nothing.
     */
    public void setVhRadioRechargeWeixin() {
        PayData payData = new PayData();
        if (mVhRadioRechargeWeixin.isChecked()) {
            payData.wechatPay = true;
            RxBus.getDefault().post(payData);
        }
    }

    @Override
    public void bindTo(int position, Object value) {
    }
}
