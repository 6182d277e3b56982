/*
 * Two account recharge endpoints: a GET for the list of recharge rules, and a form POST that sends
 * a channel and an amount and returns a Message.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.Message;
import tech.talberex.apps.android.ykxing.passengers.model.RechargeRule;

public interface ReChargeApi {

    @GET("/passenger/account/recharge/rule")
    Observable<ArrayList<RechargeRule>> getRechargeRules();

    /**
     * The amount is a long sent as its decimal digits, so 5000 becomes amount=5000 in the form
     * body.
     */
    @FormUrlEncoded
    @POST("/passenger/account/recharge")
    Observable<Message> getReCharge(@Field("channel") String channel,
                                    @Field("amount") long amount);
}
