/*
 * Binds the activity's three view fields for Butter Knife. bind looks up each required id in the
 * source, casts the view to the field's type and assigns it to the target. unbind sets the same
 * three fields back to null. If a view is missing, findRequiredView fails, and the quoted field
 * text names the field in that error.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;

public class AirInvoiceDetailActivity$$ViewBinder<T extends AirInvoiceDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ui_invoice_detail_toolbar, "field 'mUiInvoiceDetailToolbar'");
        target.mUiInvoiceDetailToolbar = finder.castView(view, R.id.ui_invoice_detail_toolbar, "field 'mUiInvoiceDetailToolbar'");
        view = finder.findRequiredView(source, R.id.ui_invoice_detail_recycler, "field 'mUiInvoiceDetailRecycler'");
        target.mUiInvoiceDetailRecycler = finder.castView(view, R.id.ui_invoice_detail_recycler, "field 'mUiInvoiceDetailRecycler'");
        view = finder.findRequiredView(source, R.id.ui_invoice_detail_submit, "field 'mUiInvoiceDetailSubmit'");
        target.mUiInvoiceDetailSubmit = finder.castView(view, R.id.ui_invoice_detail_submit, "field 'mUiInvoiceDetailSubmit'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these references lets the target let go of its views; bind must run again
        // before the fields are used.
        target.mUiInvoiceDetailToolbar = null;
        target.mUiInvoiceDetailRecycler = null;
        target.mUiInvoiceDetailSubmit = null;
    }
}
