/*
 * Connects five text views of an InvoiceTripViewHolder's layout to its fields. bind looks up each
 * id as a required view, casts it and stores it; unbind nulls the same five fields. The mTripMoney
 * field is filled from the view with id arrow, and mTripType from trip_summary.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class InvoiceTripViewHolder$$ViewBinder<T extends InvoiceTripViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name and the view id differ here, so changing either the layout or the field means
    // changing this pair.
    view = finder.findRequiredView(source, R.id.arrow, "field 'mTripMoney'");
    target.mTripMoney = finder.castView(view, R.id.arrow, "field 'mTripMoney'");
    view = finder.findRequiredView(source, R.id.trip_date, "field 'mTripDate'");
    target.mTripDate = finder.castView(view, R.id.trip_date, "field 'mTripDate'");
    view = finder.findRequiredView(source, R.id.trip_summary, "field 'mTripType'");
    target.mTripType = finder.castView(view, R.id.trip_summary, "field 'mTripType'");
    view = finder.findRequiredView(source, R.id.trip_location_start, "field 'mTripStart'");
    target.mTripStart = finder.castView(view, R.id.trip_location_start, "field 'mTripStart'");
    view = finder.findRequiredView(source, R.id.trip_location_end, "field 'mTripEnd'");
    target.mTripEnd = finder.castView(view, R.id.trip_location_end, "field 'mTripEnd'");
  }

  /**
   * Releases every view that bind stored.
   */
  @Override public void unbind(T target) {
    target.mTripMoney = null;
    target.mTripDate = null;
    target.mTripType = null;
    target.mTripStart = null;
    target.mTripEnd = null;
  }
}
