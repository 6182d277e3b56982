/*
 * Copies six views from the source into the activity's fields for ButterKnife. bind looks up each
 * id, casts the view to the field's type and assigns it. unbind sets the same six fields back to
 * null, so the activity no longer holds its views. Each quoted field name is used only in the
 * message raised when that view is missing or has the wrong type.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, so every id
        // below must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
        target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
        // The list field is filled from the id coupon_rv, so the layout must use that id for it.
        view = finder.findRequiredView(source, R.id.coupon_rv, "field 'mBalanceRv'");
        target.mBalanceRv = finder.castView(view, R.id.coupon_rv, "field 'mBalanceRv'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");
        target.mSupportUiContentContainer = finder.castView(view, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");
        view = finder.findRequiredView(source, R.id.content_view_container, "field 'mContentViewContainer'");
        target.mContentViewContainer = finder.castView(view, R.id.content_view_container, "field 'mContentViewContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mTvBalance = null;
        target.mBalanceRv = null;
        target.mSwipeRefreshLayout = null;
        target.mSupportUiContentContainer = null;
        target.mContentViewContainer = null;
    }
}
