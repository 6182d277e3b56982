/*
 * A single form POST that sends a mobile number to the driver certification status endpoint and
 * maps the reply to DriverStatus from the common UI model package.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import tech.talberex.apps.android.ykxing.common.ui.model.DriverStatus;

public interface DriverStatusApi {
    @FormUrlEncoded
    @POST("/driver/cert/status")
    Observable<DriverStatus> getDriverStatus(@Field("mobile") String mobile);
}
