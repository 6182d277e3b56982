/*
 * Binds the six text views of a coupon card by id: type, amount, summary, date, amount threshold
 * and usage note. Each is cast to TextView and stored in the holder's field of the same name.
 * unbind sets all six back to null, so the holder keeps none of the card's views.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class CouponViewHolder$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.viewholder.CouponViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. If the layout lacks one of these ids, or the view is not a
    // TextView, binding stops with an error that names the field.
    view = finder.findRequiredView(source, R.id.coupon_type, "field 'mCouponType'");
    target.mCouponType = (TextView) finder.castView(view, R.id.coupon_type, "field 'mCouponType'");
    view = finder.findRequiredView(source, R.id.coupon_amount, "field 'mCouponAmount'");
    target.mCouponAmount = (TextView) finder.castView(view, R.id.coupon_amount, "field 'mCouponAmount'");
    view = finder.findRequiredView(source, R.id.coupon_summary, "field 'mCouponSummary'");
    target.mCouponSummary = (TextView) finder.castView(view, R.id.coupon_summary, "field 'mCouponSummary'");
    view = finder.findRequiredView(source, R.id.coupon_date, "field 'mCouponDate'");
    target.mCouponDate = (TextView) finder.castView(view, R.id.coupon_date, "field 'mCouponDate'");
    view = finder.findRequiredView(source, R.id.coupon_amount_summary, "field 'mCouponAmountSummary'");
    target.mCouponAmountSummary = (TextView) finder.castView(view, R.id.coupon_amount_summary, "field 'mCouponAmountSummary'");
    view = finder.findRequiredView(source, R.id.coupon_usage_summary, "field 'mCouponUsageSummary'");
    target.mCouponUsageSummary = (TextView) finder.castView(view, R.id.coupon_usage_summary, "field 'mCouponUsageSummary'");
  }

  /**
   * Any field added to bind must be cleared here as well.
   */
  @Override public void unbind(T target) {
    target.mCouponType = null;
    target.mCouponAmount = null;
    target.mCouponSummary = null;
    target.mCouponDate = null;
    target.mCouponAmountSummary = null;
    target.mCouponUsageSummary = null;
  }
}
