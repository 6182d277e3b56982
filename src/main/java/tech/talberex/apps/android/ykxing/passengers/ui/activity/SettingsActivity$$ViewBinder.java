/*
 * Connects SettingsActivity's toolbar, settings list and logout button to their views, and clears
 * them on unbind. Each lookup is required: a missing id fails with the quoted field name, and
 * castView converts the found view to the field's declared type.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;

@SuppressWarnings("unchecked")
public class SettingsActivity$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.activity.SettingsActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.settings_rv, "field 'mSettingsRv'");
    target.mSettingsRv = finder.castView(view, R.id.settings_rv, "field 'mSettingsRv'");
    // The logout field is bound to the layout's btn_submit id, so the view with that id is the one
    // whose clicks log out.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mLogOut'");
    target.mLogOut = finder.castView(view, R.id.btn_submit, "field 'mLogOut'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mSettingsRv = null;
    target.mLogOut = null;
  }
}
