/*
 * Binds the checkbox and label of a ReportViewHolder: bind finds each required view by id in the
 * source, casts it and stores it in the matching field, and unbind nulls both so the holder stops
 * referencing the views.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class ReportViewHolder$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.viewholder.ReportViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.checkbox, "field 'mCheckbox'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
  }

  @Override public void unbind(T target) {
    target.mCheckbox = null;
    target.mText = null;
  }
}
