/*
 * Connects the five text fields of a TravelViewHolder to their views: bind resolves each id in the
 * source, casts the view to TextView and assigns it, and unbind sets every field back to null.
 * ButterKnife.bind in the holder finds this class by the holder's name plus the $$ViewBinder
 * suffix.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class TravelViewHolder$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.viewholder.TravelViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    // Each lookup throws if the layout lacks the id; the quoted field name appears only in that
    // error message.
    view = finder.findRequiredView(source, R.id.trip_date, "field 'mTripDate'");
    target.mTripDate = finder.castView(view, R.id.trip_date, "field 'mTripDate'");
    view = finder.findRequiredView(source, R.id.trip_status, "field 'mTripStatus'");
    target.mTripStatus = finder.castView(view, R.id.trip_status, "field 'mTripStatus'");
    view = finder.findRequiredView(source, R.id.trip_location_start, "field 'mTripLocationStart'");
    target.mTripLocationStart = finder.castView(view, R.id.trip_location_start, "field 'mTripLocationStart'");
    view = finder.findRequiredView(source, R.id.trip_location_end, "field 'mTripLocationEnd'");
    target.mTripLocationEnd = finder.castView(view, R.id.trip_location_end, "field 'mTripLocationEnd'");
    view = finder.findRequiredView(source, R.id.trip_summary, "field 'mTripSummary'");
    target.mTripSummary = finder.castView(view, R.id.trip_summary, "field 'mTripSummary'");
  }

  @Override public void unbind(T target) {
    target.mTripDate = null;
    target.mTripStatus = null;
    target.mTripLocationStart = null;
    target.mTripLocationEnd = null;
    target.mTripSummary = null;
  }
}
