/*
 * Binds InVoiceActivity's toolbar and invoice RecyclerView fields to their layout views by
 * resource id. bind fails with the quoted field name if a view is missing. unbind clears both
 * fields to null.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class InVoiceActivity$$ViewBinder<T extends InVoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.invoice_rv, "field 'mInvoiceRv'");
    target.mInvoiceRv = finder.castView(view, R.id.invoice_rv, "field 'mInvoiceRv'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mInvoiceRv = null;
  }
}
