/*
 * Connects the three text views of an InVoiceHistoryViewHolder's layout to its money, date and
 * type fields. bind looks up each id as a required view and casts it into its field; unbind sets
 * the same three fields back to null.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class InVoiceHistoryViewHolder$$ViewBinder<T extends InVoiceHistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invoice_money, "field 'mInvoiceMoney'");
    target.mInvoiceMoney = finder.castView(view, R.id.invoice_money, "field 'mInvoiceMoney'");
    view = finder.findRequiredView(source, R.id.invoice_date, "field 'mInvoiceDate'");
    target.mInvoiceDate = finder.castView(view, R.id.invoice_date, "field 'mInvoiceDate'");
    view = finder.findRequiredView(source, R.id.invoice_type, "field 'mInvoiceType'");
    target.mInvoiceType = finder.castView(view, R.id.invoice_type, "field 'mInvoiceType'");
  }

  @Override public void unbind(T target) {
    target.mInvoiceMoney = null;
    target.mInvoiceDate = null;
    target.mInvoiceType = null;
  }
}
