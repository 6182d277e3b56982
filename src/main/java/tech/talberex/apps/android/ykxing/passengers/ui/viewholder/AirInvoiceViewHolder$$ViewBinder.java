/*
 * Binds the five views of an airport invoice row by id and assigns each to the holder's field of
 * the same name. The five views are a checkbox, the date, the summary, and the start and end
 * locations. unbind nulls the same five fields, so the holder drops its view references.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class AirInvoiceViewHolder$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.viewholder.AirInvoiceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the layout lacks the id. castView fails
    // the same way when the checkbox is not an AppCompatCheckBox or a text view is not a TextView.
    view = finder.findRequiredView(source, R.id.item_cb, "field 'mItemCb'");
    target.mItemCb = (AppCompatCheckBox) finder.castView(view, R.id.item_cb, "field 'mItemCb'");
    view = finder.findRequiredView(source, R.id.item_date, "field 'mItemDate'");
    target.mItemDate = (TextView) finder.castView(view, R.id.item_date, "field 'mItemDate'");
    view = finder.findRequiredView(source, R.id.item_summary, "field 'mItemSummary'");
    target.mItemSummary = (TextView) finder.castView(view, R.id.item_summary, "field 'mItemSummary'");
    view = finder.findRequiredView(source, R.id.item_location_start, "field 'mItemLocationStart'");
    target.mItemLocationStart = (TextView) finder.castView(view, R.id.item_location_start, "field 'mItemLocationStart'");
    view = finder.findRequiredView(source, R.id.item_location_end, "field 'mItemLocationEnd'");
    target.mItemLocationEnd = (TextView) finder.castView(view, R.id.item_location_end, "field 'mItemLocationEnd'");
  }

  /**
   * Any field added to bind must be cleared here too.
   */
  @Override public void unbind(T target) {
    target.mItemCb = null;
    target.mItemDate = null;
    target.mItemSummary = null;
    target.mItemLocationStart = null;
    target.mItemLocationEnd = null;
  }
}
