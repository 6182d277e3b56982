/*
 * Connects the activity's view fields to its inflated layout and releases them again. bind looks
 * up each id in the source through the finder, casts the view to the field's declared type and
 * stores it on the target. unbind nulls the same seven fields, so the target holds no views
 * afterwards. bind must run before the target uses any of these fields.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class AirInvoiceActivity$$ViewBinder<T extends AirInvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted
    // field name labels that failure.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.check_all, "field 'mCheckAll'");
    target.mCheckAll = finder.castView(view, R.id.check_all, "field 'mCheckAll'");
    view = finder.findRequiredView(source, R.id.total_trips, "field 'mTotalTrips'");
    target.mTotalTrips = finder.castView(view, R.id.total_trips, "field 'mTotalTrips'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPrice'");
    target.mTotalPrice = finder.castView(view, R.id.total_price, "field 'mTotalPrice'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.ui_content_container_frame, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.ui_content_container_frame, "field 'mFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind sets.
    target.mToolbar = null;
    target.mCheckAll = null;
    target.mTotalTrips = null;
    target.mTotalPrice = null;
    target.mBtnSubmit = null;
    target.mRecycleView = null;
    target.mFrameLayout = null;
  }
}
