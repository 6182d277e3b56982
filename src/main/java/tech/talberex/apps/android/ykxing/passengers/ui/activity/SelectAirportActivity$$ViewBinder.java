package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class SelectAirportActivity$$ViewBinder<T extends SelectAirportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = (AppCompatSpinner) finder.castView(view, R.id.spinner, "field 'mSpinner'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
    view = (View) finder.findRequiredView(source, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");
    target.mSupportUiContentContainer = (FrameLayout) finder.castView(view, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mSpinner = null;
    target.mToolbar = null;
    target.mRecycleView = null;
    target.mSupportUiContentContainer = null;
  }
}
