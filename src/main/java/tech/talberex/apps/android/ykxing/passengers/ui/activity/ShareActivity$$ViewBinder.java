/*
 * Binds the share screen's toolbar, progress bar, web view and load-message text from the layout
 * into the matching ShareActivity fields, and clears them again on unbind.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ShareActivity$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.activity.ShareActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to its field's type. The quoted field
   * description is what Butter Knife puts in its error if the id is missing from the source or the
   * view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, tech.talberex.apps.android.ykxing.passengers.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, tech.talberex.apps.android.ykxing.passengers.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, tech.talberex.apps.android.ykxing.passengers.R.id.prgBar, "field 'prgBar'");
    target.prgBar = finder.castView(view, tech.talberex.apps.android.ykxing.passengers.R.id.prgBar, "field 'prgBar'");
    view = finder.findRequiredView(source, tech.talberex.apps.android.ykxing.passengers.R.id.web, "field 'web'");
    target.web = finder.castView(view, tech.talberex.apps.android.ykxing.passengers.R.id.web, "field 'web'");
    view = finder.findRequiredView(source, tech.talberex.apps.android.ykxing.passengers.R.id.load, "field 'load'");
    target.load = finder.castView(view, tech.talberex.apps.android.ykxing.passengers.R.id.load, "field 'load'");
  }

  /**
   * Nulls all four references so the target no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.prgBar = null;
    target.web = null;
    target.load = null;
  }
}
