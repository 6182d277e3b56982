/*
 * A list row for one trip in an invoice. bindTo fills the amount, date, start and end addresses
 * and a trip-type label from a Trip, writing every view on each call.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.utils.DateConvertUtils;

public class InvoiceTripViewHolder extends EasyViewHolder<Trip> {

    @Bind(R.id.arrow)
    TextView mTripMoney;
    @Bind(R.id.trip_date)
    TextView mTripDate;
    @Bind(R.id.trip_summary)
    TextView mTripType;
    @Bind(R.id.trip_location_start)
    TextView mTripStart;
    @Bind(R.id.trip_location_end)
    TextView mTripEnd;

    public InvoiceTripViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_invoice_trip);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(int position, Trip value) {
        // A nonzero amount is divided by 100 as a float, so 2300 shows as "23.0" in colour before
        // the currency sign. A zero amount shows a fixed text instead.
        if (value.payment.amount != 0L) {
            mTripMoney.setText(Html.fromHtml(" <font color='#F49781'>" + String.valueOf(value.payment.amount / 100F) + "</font>元"));
        } else {
            mTripMoney.setText("爆炸了");
        }

        // This uses a different formatter from the invoice row's date.
        mTripDate.setText(DateConvertUtils.convertUnixToString(value.time));

        // An empty address clears its view, and so does a type outside 0 to 3 below, so a reused
        // row shows nothing of the trip it held before.
        if (!TextUtils.isEmpty(value.startAddr)) {
            mTripStart.setText(value.startAddr);
        } else {
            mTripStart.setText("");
        }

        if (!TextUtils.isEmpty(value.destAddr)) {
            mTripEnd.setText(value.destAddr);
        } else {
            mTripEnd.setText("");
        }

        // Types 0 to 3 each map to their own label, wrapped in parentheses by the format string;
        // for example, type 2 gives the third label in brackets.
        if (value.type == 0) {
            mTripType.setText(String.format("(%s)", "接机"));
        } else if (value.type == 1) {
            mTripType.setText(String.format("(%s)", "送机"));
        } else if (value.type == 2) {
            mTripType.setText(String.format("(%s)", "接站"));
        } else if (value.type == 3) {
            mTripType.setText(String.format("(%s)", "送站"));
        } else {
            mTripType.setText("");
        }
    }
}
