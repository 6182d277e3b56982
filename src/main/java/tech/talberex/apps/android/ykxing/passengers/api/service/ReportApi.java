/*
 * A single form POST that files a complaint by sending an id and content text, then returns a
 * Message.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.Message;

public interface ReportApi {
    @FormUrlEncoded
    @POST("/passenger/complaint")
    Observable<Message> report(@Field("id") int id, @Field("content") String content);
}
