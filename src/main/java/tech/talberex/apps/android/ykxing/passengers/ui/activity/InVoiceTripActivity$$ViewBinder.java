/*
 * Looks up the toolbar and the recycler view with id invoice_trip in source and casts them into
 * InVoiceTripActivity's two fields; unbind sets both back to null. findRequiredView throws if
 * either id is missing from the layout.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class InVoiceTripActivity$$ViewBinder<T extends InVoiceTripActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.invoice_trip, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.invoice_trip, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
