/*
 * A single GET endpoint with no parameters that loads the city list as an ArrayList of City.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import java.util.ArrayList;

import retrofit2.http.GET;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.City;

public interface CityApi {
    @GET("/cities")
    Observable<ArrayList<City>> getCity();
}
