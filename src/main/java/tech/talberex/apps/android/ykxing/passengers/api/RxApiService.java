/*
 * Hands out Retrofit service proxies, one getter per API interface. Every getter asks
 * RetrofitBuilder for its Retrofit at the moment of the call and creates a fresh proxy, so this
 * class caches nothing. Callers may keep the returned service or ask again. App.onCreate sets the
 * base URL on the same RetrofitBuilder, and Application.onCreate runs before any screen can call
 * these getters.
 */
package tech.talberex.apps.android.ykxing.passengers.api;

import com.smartydroid.android.starter.kit.retrofit.RetrofitBuilder;

import retrofit2.Retrofit;

import tech.talberex.apps.android.ykxing.passengers.api.service.BalanceApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.CancelTripApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.ChannelIdUploadApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.CityApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.CouponApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.CouponRuleDescApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.DriverStatusApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.EditAccountApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.FeedBackApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.FormApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.InVoiceApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.InvoiceTripApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.LoginApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.PayApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.ReChargeApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.ReportApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.ShareApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.StationApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.TripApi;

/**
 * The passenger screens' Rx services. All share the Retrofit held by RetrofitBuilder (RxJava
 * adapter, Jackson converter, login token header), whose base URL App sets.
 */
public class RxApiService {

    /**
     * Looked up on each call instead of held in a field, so every getter uses whatever Retrofit
     * RetrofitBuilder holds right then.
     */
    private static Retrofit retrofit() {
        return RetrofitBuilder.get().retrofit();
    }

    public static BalanceApi getBalanceApi() {
        // create builds a dynamic proxy whose methods become HTTP calls described by the
        // interface's annotations. Calling a getter twice gives two separate proxies.
        return retrofit().create(BalanceApi.class);
    }

    public static CancelTripApi getCancelApi() {
        // The getter is named getCancelApi but returns the CancelTripApi interface.
        return retrofit().create(CancelTripApi.class);
    }

    public static ChannelIdUploadApi getChannelIdUploadApi() {
        return retrofit().create(ChannelIdUploadApi.class);
    }

    public static CityApi getCityApi() {
        return retrofit().create(CityApi.class);
    }

    public static CouponApi getCouponApi() {
        return retrofit().create(CouponApi.class);
    }

    public static CouponRuleDescApi getCouponRuleDescApi() {
        return retrofit().create(CouponRuleDescApi.class);
    }

    public static DriverStatusApi getDriverStatusApi() {
        return retrofit().create(DriverStatusApi.class);
    }

    public static EditAccountApi getEditAccountApi() {
        return retrofit().create(EditAccountApi.class);
    }

    public static FeedBackApi getFeedBackApi() {
        return retrofit().create(FeedBackApi.class);
    }

    public static FormApi getFormApi() {
        return retrofit().create(FormApi.class);
    }

    public static InVoiceApi getInvoiceApi() {
        // InVoiceApi and InvoiceTripApi are two distinct interfaces. This getter returns
        // InVoiceApi and the next returns InvoiceTripApi.
        return retrofit().create(InVoiceApi.class);
    }

    public static InvoiceTripApi getInvoiceTripApi() {
        return retrofit().create(InvoiceTripApi.class);
    }

    public static LoginApi getLoginService() {
        // Named getLoginService, unlike the other getters that end in Api, but it is built the
        // same way.
        return retrofit().create(LoginApi.class);
    }

    public static PayApi getPayApi() {
        return retrofit().create(PayApi.class);
    }

    public static ReChargeApi getReChargeApi() {
        return retrofit().create(ReChargeApi.class);
    }

    public static ReportApi getReportApi() {
        return retrofit().create(ReportApi.class);
    }

    public static ShareApi getShareApi() {
        return retrofit().create(ShareApi.class);
    }

    public static StationApi getStationApi() {
        return retrofit().create(StationApi.class);
    }

    public static TripApi getTripApi() {
        return retrofit().create(TripApi.class);
    }
}
