/*
 * Two form POSTs: getVerifyCode sends a phone number to the SMS endpoint, and login sends a mobile
 * number, a code, a channel id and a device value, then returns a User.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.Message;
import tech.talberex.apps.android.ykxing.passengers.model.User;

public interface LoginApi {

    @FormUrlEncoded
    @POST("/sms")
    Observable<Message> getVerifyCode(@Field("phone") String phone);

    /**
     * The Java parameter phone is sent under the form field name mobile, not phone.
     */
    @FormUrlEncoded
    @POST("/passenger/login")
    Observable<User> login(@Field("mobile") String phone,
                           @Field("code") String code,
                           @Field("channel_id") String channelId,
                           @Field("device") int device);

}
