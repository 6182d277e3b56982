/*
 * Binds the single text field of a YkxLocationViewHolder: bind finds the required view by id in
 * the source and casts it into mText, throwing if the layout lacks it, and unbind clears the field
 * to null.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class YkxLocationViewHolder$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.viewholder.YkxLocationViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
  }

  @Override public void unbind(T target) {
    target.mText = null;
  }
}
