/*
 * Fills the four view fields of a TravelActivity from its inflated layout and clears them again.
 * bind looks up each id with findRequiredView, which fails with the quoted field description when
 * the id is absent, then casts the view to the field's type. unbind sets the same four fields back
 * to null so the activity stops holding those views.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class TravelActivity$$ViewBinder<T extends TravelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.ravel_rv, "field 'mRavelRv'");
    target.mRavelRv = finder.castView(view, R.id.ravel_rv, "field 'mRavelRv'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");
    target.mSupportUiContentContainer = finder.castView(view, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRavelRv = null;
    target.mSwipeRefreshLayout = null;
    target.mSupportUiContentContainer = null;
  }
}
