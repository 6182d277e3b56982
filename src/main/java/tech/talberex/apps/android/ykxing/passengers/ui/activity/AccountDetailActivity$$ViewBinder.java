/*
 * ButterKnife binder for AccountDetailActivity: it fills the toolbar and account list fields from
 * the inflated layout, and clears them again on unbind.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class AccountDetailActivity$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.activity.AccountDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when the id is absent from source.
     * castView then gives the view the type of the target field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.wallet_rv, "field 'mAccountRv'");
        target.mAccountRv = finder.castView(view, R.id.wallet_rv, "field 'mAccountRv'");
    }

    /**
     * Nulls both fields so the target stops holding the views after unbinding.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mAccountRv = null;
    }
}
