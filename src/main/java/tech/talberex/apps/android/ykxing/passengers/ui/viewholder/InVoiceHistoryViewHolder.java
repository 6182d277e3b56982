/*
 * A list row for one past invoice. bindTo writes the amount, the number of trips it covers and its
 * date into three text views that ButterKnife binds in the constructor.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.model.InVoiceHistory;
import tech.talberex.apps.android.ykxing.passengers.utils.DateConvertUtils;

public class InVoiceHistoryViewHolder extends EasyViewHolder<InVoiceHistory> {

    @Bind(R.id.invoice_money)
    TextView mInvoiceMoney;
    @Bind(R.id.invoice_date)
    TextView mInvoiceDate;
    @Bind(R.id.invoice_type)
    TextView mInvoiceType;

    public InVoiceHistoryViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_invoice_history);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(int position, InVoiceHistory value) {
        // The price is divided by 100 as a float, so a price of 1250 shows as "12.5" in red,
        // followed by the currency sign.
        mInvoiceMoney.setText(Html.fromHtml("<font color='red'>" + String.valueOf(value.price / 100F) + "</font>元"));
        // The red number is the size of the trips list, so an invoice covering three trips shows
        // 3.
        mInvoiceType.setText(Html.fromHtml("所含行程 (<font color='red'>" + value.trips.size() + "</font>）"));

        // The invoice time goes through DateConvertUtils' invoice-specific formatter.
        mInvoiceDate.setText(DateConvertUtils.convertDateUnixToStringForInvoice(value.time));
    }
}
