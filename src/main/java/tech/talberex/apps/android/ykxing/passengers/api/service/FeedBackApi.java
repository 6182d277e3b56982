/*
 * A single form POST that sends feedback text as the content field and returns the server's
 * Message.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.Message;

public interface FeedBackApi {
    @FormUrlEncoded
    @POST("/passenger/feedback")
    Observable<Message> feedBack(@Field("content") String content);
}
