/*
 * Retrofit endpoints for invoice history: one pages through past invoices, and the other loads a
 * single invoice by id.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.InVoiceHistory;
import tech.talberex.apps.android.ykxing.passengers.model.InvoiceDetail;

public interface InVoiceApi {
    @GET("/passenger/account/invoice")
    Observable<List<InVoiceHistory>> getInVoiceHistory(@Query("page") int page,
                                                       @Query("size") int size);

    /**
     * The id goes in the query string, for example ?id=42, and the reply maps to InvoiceDetail.
     */
    @GET("/passenger/account/invoice/detail")
    Observable<InvoiceDetail> getInvoiceDetail(@Query("id") int id);
}
