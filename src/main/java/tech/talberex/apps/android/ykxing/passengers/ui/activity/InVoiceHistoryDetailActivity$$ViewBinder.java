/*
 * Connects InVoiceHistoryDetailActivity to its layout. bind looks up fourteen views by id in
 * source through the finder, casts each one to the type of the matching target field, stores it
 * there, and wires one of them to the activity's OnClick handler. unbind sets the same fourteen
 * fields back to null. The activity calls ButterKnife.bind(this) after setContentView, so every id
 * looked up here must exist in that layout for binding to succeed.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tech.talberex.apps.android.ykxing.passengers.R;

public class InVoiceHistoryDetailActivity$$ViewBinder<T extends InVoiceHistoryDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which throws when the id is absent, so one missing
   * view stops binding with an error naming the field from the quoted description; fields assigned
   * before that point stay set. castView then fails if the view's class does not fit the field's
   * declared type, for example if an id for a TextView were bound to the ScrollView field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_us, "field 'mContactUs'");
    target.mContactUs = finder.castView(view, R.id.contact_us, "field 'mContactUs'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.invoice_status, "field 'mInvoiceStatus'");
    target.mInvoiceStatus = finder.castView(view, R.id.invoice_status, "field 'mInvoiceStatus'");
    view = finder.findRequiredView(source, R.id.invoice_trip_name, "field 'mInvoiceName'");
    target.mInvoiceName = finder.castView(view, R.id.invoice_trip_name, "field 'mInvoiceName'");
    view = finder.findRequiredView(source, R.id.invoice_trip_phone, "field 'mInvoicePhone'");
    target.mInvoicePhone = finder.castView(view, R.id.invoice_trip_phone, "field 'mInvoicePhone'");
    view = finder.findRequiredView(source, R.id.invoice_trip_address, "field 'mInvoiceAddr'");
    target.mInvoiceAddr = finder.castView(view, R.id.invoice_trip_address, "field 'mInvoiceAddr'");
    view = finder.findRequiredView(source, R.id.company_title, "field 'mCompanyTitle'");
    target.mCompanyTitle = finder.castView(view, R.id.company_title, "field 'mCompanyTitle'");
    view = finder.findRequiredView(source, R.id.invoice_content, "field 'mInvoiceContent'");
    target.mInvoiceContent = finder.castView(view, R.id.invoice_content, "field 'mInvoiceContent'");
    view = finder.findRequiredView(source, R.id.invoice_money, "field 'mInvoiceMoney'");
    target.mInvoiceMoney = finder.castView(view, R.id.invoice_money, "field 'mInvoiceMoney'");
    view = finder.findRequiredView(source, R.id.invoice_date, "field 'mInvoiceDate'");
    target.mInvoiceDate = finder.castView(view, R.id.invoice_date, "field 'mInvoiceDate'");
    // This description names both the field and the click method because the same lookup serves
    // both, so the error for a missing id reports both uses.
    view = finder.findRequiredView(source, R.id.invoice_container_trip, "field 'mInvoiceContainerTrip' and method 'OnClick'");
    target.mInvoiceContainerTrip = finder.castView(view, R.id.invoice_container_trip, "field 'mInvoiceContainerTrip'");
    // The listener goes on the found view after the cast. DebouncingOnClickListener ignores
    // further clicks on debounced views until the main thread runs the re-enable it posts after a
    // click, so a fast double tap on the trip row is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invoice_container_trip_date, "field 'mInvoiceContainerTripDate'");
    target.mInvoiceContainerTripDate = finder.castView(view, R.id.invoice_container_trip_date, "field 'mInvoiceContainerTripDate'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");
    target.mSupportUiContentContainer = finder.castView(view, R.id.support_ui_content_container, "field 'mSupportUiContentContainer'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, and any use of these fields
   * after unbind sees null. The click listener set in bind stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.mContactUs = null;
    target.mToolbar = null;
    target.mInvoiceStatus = null;
    target.mInvoiceName = null;
    target.mInvoicePhone = null;
    target.mInvoiceAddr = null;
    target.mCompanyTitle = null;
    target.mInvoiceContent = null;
    target.mInvoiceMoney = null;
    target.mInvoiceDate = null;
    target.mInvoiceContainerTrip = null;
    target.mInvoiceContainerTripDate = null;
    target.mScrollView = null;
    target.mSupportUiContentContainer = null;
  }
}
