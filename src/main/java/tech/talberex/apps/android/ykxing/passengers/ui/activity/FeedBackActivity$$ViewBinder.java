/*
 * Binds FeedBackActivity's toolbar, submit button and feedback input fields to their layout views.
 * bind finds each view by resource id and casts it to the field's type. It fails with the quoted
 * field name if a required view is missing.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.input_feedback, "field 'mInputFeedback'");
    target.mInputFeedback = finder.castView(view, R.id.input_feedback, "field 'mInputFeedback'");
  }

  /**
   * Sets all three fields back to null so the target stops holding the views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mBtnSubmit = null;
    target.mInputFeedback = null;
  }
}
