/*
 * Retrofit endpoints for the passenger account. Five methods each post one form field to the same
 * edit endpoint and get back a User, so each request carries only the field it names. Two further
 * GETs read the unfinished trip and the account.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.model.User;

public interface EditAccountApi {
    @FormUrlEncoded
    @POST("/passenger/account/edit")
    Observable<User> editNickName(@Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("/passenger/account/edit")
    Observable<User> editUserSex(@Field("sex") int sex);

    /**
     * Sends the same channel_id field to the same path as uploadDevicesChannel below, so the two
     * methods build identical requests.
     */
    @FormUrlEncoded
    @POST("/passenger/account/edit")
    Observable<User> editChannelId(@Field("channel_id") String ChannelId);

    @FormUrlEncoded
    @POST("/passenger/account/edit")
    Observable<User> uploadAvatar(@Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("/passenger/account/edit")
    Observable<User> uploadDevicesChannel(@Field("channel_id") String channelId);

    @GET("/passenger/trip/unfinished")
    Observable<Trip> getTripStatus();

    @GET("/passenger/account")
    Observable<User> getBalance();
}
