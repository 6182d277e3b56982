/*
 * Copies the toolbar and the rule text view into a CouponRuleDescActivity's bound fields, failing
 * if either view is missing, and nulls both fields on unbind.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

/**
 * CouponRuleDescActivity.onCreate calls ButterKnife.bind right after setContentView, which runs
 * bind here before the fields are read.
 */
public class CouponRuleDescActivity$$ViewBinder<T extends CouponRuleDescActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_rule, "field 'mTvRule'");
        target.mTvRule = finder.castView(view, R.id.tv_rule, "field 'mTvRule'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mTvRule = null;
    }
}
