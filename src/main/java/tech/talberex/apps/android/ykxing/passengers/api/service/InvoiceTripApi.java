/*
 * A single parameterless GET that lists trips from the invoice trips endpoint as InvoiceTrip
 * entries.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.InvoiceTrip;

public interface InvoiceTripApi {
    @GET("/passenger/account/invoice/trips")
    Observable<List<InvoiceTrip>> getListInvoiceTrips();
}
