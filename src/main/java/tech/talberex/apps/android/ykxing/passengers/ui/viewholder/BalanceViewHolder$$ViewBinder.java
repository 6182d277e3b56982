package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

/**
 * Binds the three balance views by id. The field names differ from the ids, so a rename must keep
 * each id paired with its own field.
 */
public class BalanceViewHolder$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.viewholder.BalanceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_balance_num, "field 'mItemCouponNum'");
    target.mItemCouponNum = (TextView) finder.castView(view, R.id.item_balance_num, "field 'mItemCouponNum'");
    view = finder.findRequiredView(source, R.id.item_balance_date, "field 'mItemCouponDate'");
    target.mItemCouponDate = (TextView) finder.castView(view, R.id.item_balance_date, "field 'mItemCouponDate'");
    view = finder.findRequiredView(source, R.id.item_balance_summary, "field 'mItemCouponSummary'");
    target.mItemCouponSummary = (TextView) finder.castView(view, R.id.item_balance_summary, "field 'mItemCouponSummary'");
  }

  /**
   * Drops all three references, so the holder needs binding again before bindTo.
   */
  @Override public void unbind(T target) {
    target.mItemCouponNum = null;
    target.mItemCouponDate = null;
    target.mItemCouponSummary = null;
  }
}
