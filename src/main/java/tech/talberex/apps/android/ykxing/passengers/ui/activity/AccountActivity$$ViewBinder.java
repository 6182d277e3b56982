/*
 * Binds AccountActivity's toolbar and recycler view fields by view id in bind, where the finder
 * reports an error naming the field if a required view is missing. unbind nulls both fields so the
 * activity stops holding the views.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class AccountActivity$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.activity.AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.account_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.account_rv, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
