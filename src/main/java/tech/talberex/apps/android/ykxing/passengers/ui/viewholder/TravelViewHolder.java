/*
 * Renders one trip per row: start and end addresses, a bracketed label chosen from the trip type,
 * a status label whose color separates active trips from finished or cancelled ones, and a date
 * string converted from the trip's time. All text is read from the Trip on each bind and nothing
 * is cached between binds.
 */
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
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.utils.DateConvertUtils;

/**
 * EasyViewHolder for trip
 */
public class TravelViewHolder extends EasyViewHolder<Trip> {
    @Bind(R.id.trip_date) TextView mTripDate;
    @Bind(R.id.trip_status) TextView mTripStatus;

    @Bind(R.id.trip_location_start) TextView mTripLocationStart;
    @Bind(R.id.trip_location_end) TextView mTripLocationEnd;
    @Bind(R.id.trip_summary) TextView mTripSummary;

    public TravelViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_trip);
        ButterKnife.bind(this, itemView);
    }

    /**
     * An empty address clears its line. The type and status branches write only on a match, so a
     * type outside 0 to 3 or a status above 7 leaves the view's prior text.
     */
    @Override public void bindTo(int position, Trip value) {
        if (!TextUtils.isEmpty(value.startAddr)) {
            mTripLocationStart.setText(value.startAddr);
        } else {
            mTripLocationStart.setText("");
        }
        if (!TextUtils.isEmpty(value.destAddr)) {
            mTripLocationEnd.setText(value.destAddr);
        } else {
            mTripLocationEnd.setText("");
        }
        // Each known type wraps its label in parentheses, so type 1 shows (送机).
        if (value.type == 0) {
            mTripSummary.setText(String.format("(%s)", "接机"));
        } else if (value.type == 1) {
            mTripSummary.setText(String.format("(%s)", "送机"));
        } else if (value.type == 2) {
            mTripSummary.setText(String.format("(%s)", "接站"));
        } else if (value.type == 3) {
            mTripSummary.setText(String.format("(%s)", "送站"));
        }
        // Below 4, negatives included, takes the first label in the accent color; 4 takes the
        // second, also accent; 5 and 6 take the third and 7 the fourth, both in the normal text
        // color. For example, status 6 fails the first two tests and lands in the third branch.
        if (value.status < 4) {
            mTripStatus.setText("进行中");
            mTripStatus.setTextColor(SupportApp.color(R.color.colorAccent));
        } else if (value.status == 4) {
            mTripStatus.setText("未付款");
            mTripStatus.setTextColor(SupportApp.color(R.color.colorAccent));
        } else if (value.status > 4 && value.status <= 6) {
            mTripStatus.setText("已完成");
            mTripStatus.setTextColor(SupportApp.color(R.color.textNormalColor));
        } else if (value.status == 7) {
            mTripStatus.setText("已取消");
            mTripStatus.setTextColor(SupportApp.color(R.color.textNormalColor));
        }
        // The date is written on every bind, whatever the type or status.
        mTripDate.setText(DateConvertUtils.convertUnixToString(value.time));
    }
}
