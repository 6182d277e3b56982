/*
 * Looks up the toolbar and wallet list in the given source and assigns them to the activity's
 * fields, then sets both fields back to null on unbind so the activity no longer holds the views.
 * findRequiredView fails with the quoted field description when an id is missing.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class WalletActivity$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.activity.WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.wallet_rv, "field 'mWalletRv'");
    target.mWalletRv = finder.castView(view, R.id.wallet_rv, "field 'mWalletRv'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mWalletRv = null;
  }
}
