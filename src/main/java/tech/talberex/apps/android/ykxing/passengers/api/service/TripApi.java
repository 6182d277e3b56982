package tech.talberex.apps.android.ykxing.passengers.api.service;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.model.TripDetail;

/**
 * 行程接口
 */

public interface TripApi {
    /**
     * 个人行程分页信息
     */
    @GET("/passenger/trip/mine")
    Observable<List<Trip>> getTripListFromServer(@Query("page") int page,
                                                 @Query("size") int size);

    /**
     * 发票填写信息
     */
    @FormUrlEncoded
    @POST("/passenger/account/invoice/publish")
    Observable<TripDetail> submitTripInfo(@Field("header") String header,
                                          @Field("addressee") String addressee,
                                          @Field("mobile") String mobile,
                                          @Field("area") String area,
                                          @Field("address") String address,
                                          @Field("ids[]") ArrayList<String> ids);
}
