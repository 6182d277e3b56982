package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.Subscription;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.model.InvoiceTrip;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.AirInvoiceActivity;
import tech.talberex.apps.android.ykxing.passengers.utils.DateConvertUtils;

import work.wanghao.library.RxBus;

/**
 * Selectable trip row for an air invoice, with a checkbox that marks the trip.
 */
public class AirInvoiceViewHolder extends EasyViewHolder<InvoiceTrip> {

    @Bind(R.id.item_cb)
    AppCompatCheckBox mItemCb;
    @Bind(R.id.item_date)
    TextView mItemDate;
    @Bind(R.id.item_summary)
    TextView mItemSummary;
    @Bind(R.id.item_location_start)
    TextView mItemLocationStart;
    @Bind(R.id.item_location_end)
    TextView mItemLocationEnd;

    private Subscription mSubscription;

    public AirInvoiceViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_air_invoice);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Tapping anywhere on the row flips the checkbox, after the base click handling has run.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mItemCb.isChecked()){
            mItemCb.setChecked(false);
        } else {
            mItemCb.setChecked(true);
        }
    }

    @Override
    public void bindTo(int position, InvoiceTrip source) {
        // Every Boolean posted on the default RxBus sets this row's checkbox. One post can
        // therefore check or clear every row that has subscribed. A row bound again drops the
        // subscription of its earlier bind.
        if (mSubscription != null)
            mSubscription.unsubscribe();
        mSubscription = RxBus.getDefault().toObserverable(Boolean.class).subscribe(aBoolean -> mItemCb.setChecked(aBoolean));
        // The box shows whether this trip is among the screen's chosen trips, whatever row it held.
        mItemCb.setChecked(((AirInvoiceActivity) itemView.getContext()).mTripList.contains(source));
        // An empty address clears its view, so a reused row shows nothing of its earlier trip.
        if (!TextUtils.isEmpty(source.startAddr)) {
            mItemLocationStart.setText(source.startAddr);
        } else {
            mItemLocationStart.setText("");
        }
        if (!TextUtils.isEmpty(source.destAddr)) {
            mItemLocationEnd.setText(source.destAddr);
        } else {
            mItemLocationEnd.setText("");
        }
        mItemDate.setText(DateConvertUtils.convertUnixToString(source.time));
        // Type 0 shows "接机". Every other value, not just 1, shows "送机".
        if (source.type == 0) {
            mItemSummary.setText(String.format("(%s)", "接机"));
        } else {
            mItemSummary.setText(String.format("(%s)", "送机"));
        }
    }
}
