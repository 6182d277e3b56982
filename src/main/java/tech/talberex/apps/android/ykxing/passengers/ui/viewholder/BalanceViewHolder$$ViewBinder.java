/*
 * Fills a balance row holder's amount, date and summary text views from its layout. unbind empties
 * them again, so the holder no longer refers to them.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

/**
 * Binds the three balance views by id.
 */
public class BalanceViewHolder$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.viewholder.BalanceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups run amount, date, then summary. A missing id or a view that is not a TextView
    // stops the bind at that field, with an error naming it.
    view = finder.findRequiredView(source, R.id.item_balance_num, "field 'mItemBalanceNum'");
    target.mItemBalanceNum = (TextView) finder.castView(view, R.id.item_balance_num, "field 'mItemBalanceNum'");
    view = finder.findRequiredView(source, R.id.item_balance_date, "field 'mItemBalanceDate'");
    target.mItemBalanceDate = (TextView) finder.castView(view, R.id.item_balance_date, "field 'mItemBalanceDate'");
    view = finder.findRequiredView(source, R.id.item_balance_summary, "field 'mItemBalanceSummary'");
    target.mItemBalanceSummary = (TextView) finder.castView(view, R.id.item_balance_summary, "field 'mItemBalanceSummary'");
  }

  @Override public void unbind(T target) {
    target.mItemBalanceNum = null;
    target.mItemBalanceDate = null;
    target.mItemBalanceSummary = null;
  }
}
