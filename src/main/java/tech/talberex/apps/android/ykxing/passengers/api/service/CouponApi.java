/*
 * Two reads of the same coupon endpoint: one sends no filter, and the other adds the carpooled
 * query parameter.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.Coupon;

public interface CouponApi {

    @GET("/passenger/account/coupon")
    Observable<List<Coupon>> getCouponListFromServer();

    /**
     * The int is sent as it stands, so 1 gives ?carpooled=1.
     */
    @GET("/passenger/account/coupon")
    Observable<List<Coupon>> getCouponListFromServerByType(@Query("carpooled") int type);
}
