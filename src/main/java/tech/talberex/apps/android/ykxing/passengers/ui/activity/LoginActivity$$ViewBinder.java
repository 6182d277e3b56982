/*
 * Connects LoginActivity's six view fields to views in its layout. bind looks up each layout id in
 * source and casts the view to the field's type, and unbind clears the same fields so the activity
 * stops holding its views.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LoginActivity$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is used in that
    // failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.login_user_license, "field 'mUserLicense'");
    target.mUserLicense = finder.castView(view, R.id.login_user_license, "field 'mUserLicense'");
    view = finder.findRequiredView(source, R.id.login_btn_login, "field 'mButtonLogin'");
    target.mButtonLogin = finder.castView(view, R.id.login_btn_login, "field 'mButtonLogin'");
    view = finder.findRequiredView(source, R.id.login_get_code, "field 'mGetCode'");
    target.mGetCode = finder.castView(view, R.id.login_get_code, "field 'mGetCode'");
    view = finder.findRequiredView(source, R.id.login_phone, "field 'mInputEditTextPhone'");
    target.mInputEditTextPhone = finder.castView(view, R.id.login_phone, "field 'mInputEditTextPhone'");
    view = finder.findRequiredView(source, R.id.login_verify_code, "field 'mInputEditTextCode'");
    target.mInputEditTextCode = finder.castView(view, R.id.login_verify_code, "field 'mInputEditTextCode'");
  }

  /**
   * Must null exactly the fields that bind sets, so any field added to bind also needs a line
   * here.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mUserLicense = null;
    target.mButtonLogin = null;
    target.mGetCode = null;
    target.mInputEditTextPhone = null;
    target.mInputEditTextCode = null;
  }
}
