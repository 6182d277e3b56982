/*
 * Three GET lookups for a city's airports, bus stations and railway stations, each taking the city
 * as a query parameter and returning a list of Location.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.Location;

/**
 * If the city argument is null, the query parameter is left out of the request entirely.
 */
public interface StationApi {

    /**
     * 请求机场
     */
    @GET("/city/airport")
    Observable<ArrayList<Location>> getAirport(@Query("city") String city);

    //请求汽车站
    @GET("/city/stations/bus")
    Observable<ArrayList<Location>> getBus(@Query("city") String city);


    //请求火车站
    @GET("/city/stations/railway")
    Observable<ArrayList<Location>> getRailway(@Query("city") String city);
}
