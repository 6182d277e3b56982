/*
 * Generated ButterKnife binder that wires four views from the activity layout into fields of
 * SelectAirportActivity. bind finds each required view by id in the source and casts it to the
 * field's type. unbind clears those same fields.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class SelectAirportActivity$$ViewBinder<T extends SelectAirportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field names are passed along so that a missing or mistyped view fails with an
    // error naming the field it was meant for.
    View view;
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.spinner, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");
    target.mSupportUiContentContainer = finder.castView(view, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");
  }

  /**
   * Nulling the fields lets the views be collected once the activity is gone, so they must not be
   * used after this call.
   */
  @Override
  public void unbind(T target) {
    target.mSpinner = null;
    target.mToolbar = null;
    target.mRecycleView = null;
    target.mSupportUiContentContainer = null;
  }
}
