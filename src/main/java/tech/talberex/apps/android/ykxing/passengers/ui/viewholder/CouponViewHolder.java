package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import support.ui.adapters.EasyViewHolder;
import support.ui.app.SupportApp;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.model.Coupon;
import tech.talberex.apps.android.ykxing.passengers.utils.DateConvertUtils;

/**
 * Coupon card. Type 0 and type 1 fill the type and amount views, while any other type sets only
 * the description and the date, and clears the threshold.
 */
public class CouponViewHolder extends EasyViewHolder<Coupon> {

    @Bind(R.id.coupon_type)
    TextView mCouponType;
    @Bind(R.id.coupon_amount)
    TextView mCouponAmount;
    @Bind(R.id.coupon_summary)
    TextView mCouponSummary;
    @Bind(R.id.coupon_date)
    TextView mCouponDate;
    @Bind(R.id.coupon_amount_summary)
    TextView mCouponAmountSummary;
    @Bind(R.id.coupon_usage_summary)
    TextView mCouponUsageSummary;

    public CouponViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_coupon_circle);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(int position, Coupon element) {

        // An empty description clears the view, so a reused card shows nothing of its earlier
        // coupon.
        if (!TextUtils.isEmpty(element.desc)) {
            mCouponSummary.setText(element.desc);
        } else {
            mCouponSummary.setText("");
        }

        // endTime is a Unix time, formatted as a date and placed inside the "截止%s有效" pattern.
        mCouponDate.setText(String.format("截止%s有效", DateConvertUtils.convertDateUnixToString(element.endTime)));

        // Only a car coupon with a limit writes the threshold; every other card shows none.
        mCouponAmountSummary.setText("");
        switch (element.type) {
            case 0:
                //现金券
                mCouponType.setText(R.string.item_coupon_cash_ticket);
                // Cash amounts are divided by 100, so 500 shows as "5.0".
                mCouponAmount.setText(String.format(SupportApp.appResources().getString(R.string.item_coupon_amount_cash),
                        String.valueOf(element.amount / 100f)));
                mCouponUsageSummary.setText("现金券仅拼车使用");
                break;
            case 1:
                //打车券
                mCouponType.setText(R.string.item_coupon_car_ticket);
                // Car coupon amounts are divided by 10, so 50 shows as "5.0".
                mCouponAmount.setText(String.format(SupportApp.appResources().getString(R.string.item_coupon_amount),
                        String.valueOf(element.amount / 10f)));
                mCouponUsageSummary.setText("打车券仅专车使用");
                // A limit of 0 or less writes no threshold text. A limit of 2000 shows as "20.0"
                // through a double division.
                if (element.limit > 0) {
                    mCouponAmountSummary.setText(String.format(SupportApp.appResources().getString(R.string.item_coupon_desc),
                            String.valueOf(element.limit / 100.0)));
                }
                break;
        }
    }
}
