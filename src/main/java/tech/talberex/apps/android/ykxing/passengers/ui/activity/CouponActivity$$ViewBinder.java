/*
 * Copies the toolbar, coupon list and content container views into a CouponActivity's bound
 * fields, failing when any of them is missing, and clears all three again on unbind.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

/**
 * bind and unbind touch the same three fields, so a view added to one method must be added to the
 * other.
 */
public class CouponActivity$$ViewBinder<T extends CouponActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is followed by castView to the field's declared type; the quoted text only
        // labels the field in the failure message.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.coupon_rv, "field 'mCouponRv'");
        target.mCouponRv = finder.castView(view, R.id.coupon_rv, "field 'mCouponRv'");
        view = finder.findRequiredView(source, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");
        target.mSupportUiContentContainer = finder.castView(view, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mCouponRv = null;
        target.mSupportUiContentContainer = null;
    }
}
