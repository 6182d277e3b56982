/*
 * Builds Retrofit service proxies for the SMS, driver certification, car brand and certification
 * status endpoints. Each factory fetches the Retrofit instance from RetrofitBuilder.get() and
 * calls create, which returns a new proxy on every call, so callers can keep the result instead of
 * creating it again.
 */
package tech.talberex.apps.android.ykxing.common.ui.api;

import com.smartydroid.android.starter.kit.retrofit.RetrofitBuilder;

import retrofit2.Retrofit;

import tech.talberex.apps.android.ykxing.common.ui.api.service.AuthService;
import tech.talberex.apps.android.ykxing.common.ui.api.service.CarBrandsService;
import tech.talberex.apps.android.ykxing.common.ui.api.service.DriverApproveService;
import tech.talberex.apps.android.ykxing.common.ui.api.service.DriverStatusService;

public class ApiService {

    private static Retrofit retrofit() {
        return RetrofitBuilder.get().retrofit();
    }

    public static AuthService createAuthService() {
        return retrofit().create(AuthService.class);
    }

    public static DriverApproveService createDriverService() {
        return retrofit().create(DriverApproveService.class);
    }
    public static CarBrandsService createCarBrandsService() {
        return retrofit().create(CarBrandsService.class);
    }
    public static DriverStatusService createDriverStatusService(){
        return retrofit().create(DriverStatusService.class);
    }

}
