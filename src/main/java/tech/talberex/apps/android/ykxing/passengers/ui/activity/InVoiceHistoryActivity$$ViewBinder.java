/*
 * Wires the four views that InVoiceHistoryActivity reads into its fields through ButterKnife's
 * ViewBinder contract: bind looks each one up by id in the given source and casts it to the
 * field's type, and unbind clears the same fields so the activity no longer holds the views.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class InVoiceHistoryActivity$$ViewBinder<T extends InVoiceHistoryActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is required, so a layout missing any of these ids fails here; the quoted field
   * name is what the failure message reports.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");

    view = finder.findRequiredView(source, R.id.invoice_rv, "field 'mInvoiceRv'");
    target.mInvoiceRv = finder.castView(view, R.id.invoice_rv, "field 'mInvoiceRv'");

    view = finder.findRequiredView(source, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");
    target.mSupportUiContentContainer = finder.castView(view, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");

    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Nulls exactly the four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mInvoiceRv = null;
    target.mSupportUiContentContainer = null;
    target.mSwipeRefreshLayout = null;
  }
}
