/*
 * Retrofit endpoints used when cancelling a trip: one loads a trip by id, and the other posts the
 * cancellation with a reason.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.Message;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;

public interface CancelTripApi {

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path, while
     * slash-prefixed paths such as the cancel endpoint start from the host root.
     */
    @GET("passenger/trip/detail")
    Observable<Trip> getPayDetail(@Query("id") int id);

    /**
     * The request is sent as a form body; a null reason is left out of the form rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("/passenger/trip/cancel")
    Observable<Message> cancelTripById(@Field("id") int id,
                                       @Field("reason") String reason);
}
