/*
 * Fills the two text fields of a ReChargeViewHolder from its row view and clears them again: bind
 * looks up each id in the source, casts the view to the field's type and assigns it, and unbind
 * sets both fields back to null.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class ReChargeViewHolder$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.viewholder.ReChargeViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, and the quoted field name is used only
    // in that error message.
    view = finder.findRequiredView(source, R.id.textRechargeAmount, "field 'mAmountTextView'");
    target.mAmountTextView = finder.castView(view, R.id.textRechargeAmount, "field 'mAmountTextView'");
    view = finder.findRequiredView(source, R.id.textRechargeDesc, "field 'mDescTextView'");
    target.mDescTextView = finder.castView(view, R.id.textRechargeDesc, "field 'mDescTextView'");
  }

  @Override public void unbind(T target) {
    target.mAmountTextView = null;
    target.mDescTextView = null;
  }
}
