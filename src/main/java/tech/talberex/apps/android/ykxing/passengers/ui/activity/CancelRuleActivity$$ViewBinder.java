/*
 * Binds CancelRuleActivity's toolbar and rule text view: bind looks up each required view by id in
 * the source and casts it into the target's field, and unbind sets both fields to null so the
 * target stops holding the views.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class CancelRuleActivity$$ViewBinder<T extends CancelRuleActivity> implements ButterKnife.ViewBinder<T> {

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
