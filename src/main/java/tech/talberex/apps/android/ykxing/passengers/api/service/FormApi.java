/*
 * Retrofit endpoints for ordering a trip. OrderCar posts the full order form and returns a Trip.
 * getTripPredict asks for a price estimate from distance, duration, people and thanks fee.
 * getTripStatus reads the unfinished trip.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.PrevPrice;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;

public interface FormApi {

    /**
     * Each parameter becomes one form field named by its annotation, not by its Java name, so
     * models and model are separate fields fed by vehicle_models and vehicle_model. Null String
     * arguments such as flightNo or requirement are dropped from the body, while the primitive
     * numbers are always sent, even when zero.
     */
    @FormUrlEncoded
    @POST("/passenger/taxi")
    Observable<Trip> OrderCar(@Field("start_addr") String startAddr,
                              @Field("dest_addr") String destAddr,
                              @Field("start_lat") double startLat,
                              @Field("start_lng") double startLng,
                              @Field("dest_lat") double destLat,
                              @Field("dest_lng") double destLng,
                              @Field("bookings_time") long bookingTime,
                              @Field("peoples") int peoples,
                              @Field("flight_no") String flightNo,
                              @Field("trip_fee") double tripFee,
                              @Field("contact") String contact,
                              @Field("mobile") String Mobile,
                              @Field("thanks_fee") long thanks_fee,
                              @Field("requirement") String requirement,
                              @Field("msg") String msg,
                              @Field("models") int vehicle_models,
                              @Field("carpooled") int isCarPooled,
                              @Field("city") String city,
                              @Field("type") int tripType,
                              @Field("distance") double distance,
                              @Field("model") int vehicle_model);

    /**
     * This is a plain GET with query parameters only; for example, distance 12.5, duration 1800,
     * people 2 and thanks_fee 0 give ?distance=12.5&duration=1800&people=2&thanks_fee=0.
     */
    @GET("/driver/trip/predict")
    Observable<PrevPrice> getTripPredict(@Query("distance") double distance,
                                         @Query("duration") long duration,
                                         @Query("people") int people,
                                         @Query("thanks_fee") long thanks_fee);

    @GET("/passenger/trip/unfinished")
    Observable<Trip> getTripStatus();

}
