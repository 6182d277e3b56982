/*
 * Retrofit endpoints for paying a trip and what follows it. They load trip detail, pay through a
 * channel or from the balance (each with a coupon id), request a discount for an amount, pay for
 * an invoice and post a score for the trip.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.Message;
import tech.talberex.apps.android.ykxing.passengers.model.Payment;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;

public interface PayApi {
    /**
     * This path has no leading slash, as does payForInvoice, so it resolves relative to the base
     * URL's path rather than from the host root.
     */
    @GET("passenger/trip/detail")
    Observable<Trip> getPayDetail(@Query("id") int id);

    @FormUrlEncoded
    @POST("/passenger/trip/pay")
    Observable<Message> payByThird(@Field("trip_id") int id,
                                   @Field("channel") String channel,
                                   @Field("coupon_id") int couponId);

    @GET("passenger/account/invoice/pay")
    Observable<Message> payForInvoice(@Query("channel") String channel);

    /**
     * Unlike payByThird, this call sends the trip id under the field name id, not trip_id.
     */
    @FormUrlEncoded
    @POST("/passenger/trip/pay/balance")
    Observable<Message> payByBalance(@Field("id") int id,
                                     @Field("coupon_id") int couponId);

    @GET("/passenger/trip/pay/discount")
    Observable<Payment> clacDiscount(@Query("amount") long amount,
                                             @Query("id") int id);

    @FormUrlEncoded
    @POST("/passenger/trip/comment")
    Observable<Message> commentScore(@Field("id") int id,
                                     @Field("score") int score);
}
