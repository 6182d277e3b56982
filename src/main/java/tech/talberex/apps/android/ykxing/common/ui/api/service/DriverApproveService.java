/*
 * Submits a driver's certification request as a single form-encoded POST carrying account
 * credentials, identity and licence details, vehicle data and photo fields, and parses the reply
 * into DriverApprove.
 */
package tech.talberex.apps.android.ykxing.common.ui.api.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import tech.talberex.apps.android.ykxing.common.ui.model.DriverApprove;

/**
 * 车主认领
 */
public interface DriverApproveService{

    /**
     * Every argument is a plain form field, so photos travel as text values in the form body
     * rather than as file parts, and Retrofit leaves out any field whose argument is null. All
     * arguments are Strings, so callers must keep the declared order, because swapping two would
     * still compile.
     */
    @FormUrlEncoded
    @POST("/driver/cert")
    Call<DriverApprove> approveDriver(@Field("mobile")String mobile,@Field("password")String password,//用户输入的密码
                                @Field("real_name")String realName,//真实名字
                                @Field("real_name2")String realName2,//真实名字
                                @Field("id_card_no")String idCardNo,//身份证号码
                                @Field("id_card_photo")String idCardPhoto,//身份证图片
                                @Field("dr_no")String drNo,//驾驶证号码
                                @Field("dr_photo")String drPhoto,//驾驶证图片
                                @Field("car_id")String carId,//车辆id
                                @Field("vehicle_owner")String vehicleOwner,//车主
                                @Field("vehicle_brand")String vehicleBrand,//车辆品牌
                                @Field("registration_time")String registrationTime,//注册日期
                                @Field("d_photo")String dPhoto,//行驶证
                                @Field("car_photo")String carPhoto,//车辆照片
                                @Field("policy_photo")String policyPhoto,//保险单主页
                                @Field("policy_photo_2")String policyPhoto2,//保险单签名页
                                @Field("id_card_photo_back")String idCardPhotoBack//身份证背面
                                );

}
