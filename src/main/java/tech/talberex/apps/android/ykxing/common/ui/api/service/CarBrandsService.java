/*
 * Fetches all car brands, and the car types of one brand whose id goes in the id query parameter.
 */
package tech.talberex.apps.android.ykxing.common.ui.api.service;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import tech.talberex.apps.android.ykxing.common.ui.model.Brands;

public interface CarBrandsService {

    @GET("/car/brands")
    Call<ArrayList<Brands>> getBrands();


    @GET("/car/types")
    Call<ArrayList<Brands>> getCars(@Query("id")int id);
}
