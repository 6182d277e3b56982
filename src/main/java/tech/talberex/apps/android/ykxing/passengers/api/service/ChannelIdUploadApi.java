/*
 * A single form POST to the account edit endpoint; it sends the channel id with a numeric device
 * value and returns the updated User.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.User;

public interface ChannelIdUploadApi {
    @FormUrlEncoded
    @POST("/passenger/account/edit")
    Observable<User> editChannelId(@Field("channel_id") String channelId,
                                   @Field("device") int device);
}
