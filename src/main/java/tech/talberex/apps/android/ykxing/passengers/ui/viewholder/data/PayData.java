package tech.talberex.apps.android.ykxing.passengers.ui.viewholder.data;

/**
 * The payment way chosen on PayViewHolder, posted on RxBus.
 */
public class PayData {
    public boolean aliPay;
    public boolean wechatPay;
}
