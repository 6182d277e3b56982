/*
 * Declares two form-encoded POSTs: one asks for an SMS code sent to a phone, the other submits a
 * code; both reply with an ErrorModel.
 */
package tech.talberex.apps.android.ykxing.common.ui.api.service;

import com.smartydroid.android.starter.kit.model.ErrorModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 短信验证码
 */
public interface AuthService {

    @FormUrlEncoded
    @POST("/sms")
    Call<ErrorModel> postCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("/sms/verify")
    Call<ErrorModel> verifyCode(@Field("code") String code);
}
