/*
 * Asks for the driver certification status of a mobile number.
 */
package tech.talberex.apps.android.ykxing.common.ui.api.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import tech.talberex.apps.android.ykxing.common.ui.model.DriverStatus;

/**
 * 获取车主认领状态
 */
public interface DriverStatusService {

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's path rather than
     * the host root.
     */
    @FormUrlEncoded
    @POST("driver/cert/status")
    Call<DriverStatus> getDriverStatus(@Field("mobile") String mobile);
}
