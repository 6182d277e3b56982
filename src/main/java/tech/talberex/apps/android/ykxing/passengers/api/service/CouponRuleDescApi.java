/*
 * A single parameterless GET on the coupon rule endpoint, whose reply maps to a Message.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import retrofit2.http.GET;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.Message;

public interface CouponRuleDescApi {
    @GET("/passenger/coupon/rule")
    Observable<Message> getRuleFromServer();
}
