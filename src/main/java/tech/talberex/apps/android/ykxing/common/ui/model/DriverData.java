/*
 * Holds the same kind of driver record as a private-field bean: each value has a getter and
 * setter, and Jackson binds the snake_case keys named on the fields while skipping unknown ones.
 * Compared with DriverApprove, it adds the model key and lacks the number key, and it parcels
 * twenty values in its own fixed order. writeToParcel and the Parcel constructor must stay in
 * step. CREATOR, also returned by getCREATOR, rebuilds instances from a Parcel.
 */
package tech.talberex.apps.android.ykxing.common.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.smartydroid.android.starter.kit.model.entity.Entity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverData extends Entity {

    /**
     * Has no JsonProperty, so Jackson binds it under the name mobile through getMobile and
     * setMobile.
     */
    private String mobile;
    @JsonProperty("real_name")
    private String realName;
    @JsonProperty("id_card_no")
    private String  idCardNum;
    @JsonProperty("id_card_photo")
    private String idCardPhoto;
    @JsonProperty("dr_no")
    private String driverNum;
    @JsonProperty("dr_photo")
    private String driverPhoto;
    /**
     * Bound to car_id; it is named carID here, while DriverApprove calls the same key carNumber.
     */
    @JsonProperty("car_id")
    private String carID;
    /**
     * Holds the vehicle_owner key, exposed through getCarOwner and setCarOwner.
     */
    @JsonProperty("vehicle_owner")
    private String carOwner;
    @JsonProperty("vehicle_brand")
    private String carBrand;
    @JsonProperty("registration_time")
    private String registrationTime;
    @JsonProperty("d_photo")
    private String drivingPhoto;
    /**
     * The int fields default to 0 when their key is missing from the JSON, so 0 cannot be told
     * apart from an absent value.
     */
    @JsonProperty("d_status")
    private int mdStatus;
    @JsonProperty("dr_status")
    private int mdrStatus;
    /**
     * Integer from the model key, a field that DriverApprove does not carry.
     */
    @JsonProperty("model")
    private int model;
    @JsonProperty("car_photo")
    private String carPic;
    @JsonProperty("policy_photo")
    private String insurancePic;
    @JsonProperty("policy_photo_2")
    private String insurancePicB;
    @JsonProperty("id_card_photo_back")
    private String idCardPhotoBack;
    @JsonProperty("status")
    private int mStatus;
    /**
     * Declared last and also parcelled last, after idCardPhotoBack.
     */
    @JsonProperty("real_name2")
    private  String  realName2;



    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getIdCardPhoto() {
        return idCardPhoto;
    }

    public void setIdCardPhoto(String idCardPhoto) {
        this.idCardPhoto = idCardPhoto;
    }

    public String getDriverNum() {
        return driverNum;
    }

    public void setDriverNum(String driverNum) {
        this.driverNum = driverNum;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getRegistrationTime() {
        return registrationTime;
    }

    public void setRegistrationTime(String registrationTime) {
        this.registrationTime = registrationTime;
    }

    public String getDrivingPhoto() {
        return drivingPhoto;
    }

    public void setDrivingPhoto(String drivingPhoto) {
        this.drivingPhoto = drivingPhoto;
    }

    public int getMdStatus() {
        return mdStatus;
    }

    public void setMdStatus(int mdStatus) {
        this.mdStatus = mdStatus;
    }

    public int getMdrStatus() {
        return mdrStatus;
    }

    public void setMdrStatus(int mdrStatus) {
        this.mdrStatus = mdrStatus;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public String getInsurancePic() {
        return insurancePic;
    }

    public void setInsurancePic(String insurancePic) {
        this.insurancePic = insurancePic;
    }

    public String getInsurancePicB() {
        return insurancePicB;
    }

    public void setInsurancePicB(String insurancePicB) {
        this.insurancePicB = insurancePicB;
    }

    public String getIdCardPhotoBack() {
        return idCardPhotoBack;
    }

    public void setIdCardPhotoBack(String idCardPhotoBack) {
        this.idCardPhotoBack = idCardPhotoBack;
    }

    /**
     * Exposes mStatus, the value bound to the status key, under the shorter accessor name.
     */
    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public String getRealName2() {
        return realName2;
    }

    public void setRealName2(String realName2) {
        this.realName2 = realName2;
    }

    /**
     * Returns the same static CREATOR instance on every call.
     */
    public static Parcelable.Creator<DriverData> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns 0 because the parcel holds only strings and ints, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Eleven strings, then four ints (d_status, dr_status, model, status), then five strings.
     * The Parcel constructor must follow this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobile);
        dest.writeString(realName);
        dest.writeString(idCardNum);
        dest.writeString(idCardPhoto);
        dest.writeString(driverNum);
        dest.writeString(driverPhoto);
        dest.writeString(carID);
        dest.writeString(carOwner);
        dest.writeString(carBrand);
        dest.writeString(registrationTime);
        dest.writeString(drivingPhoto);
        dest.writeInt(mdStatus);
        dest.writeInt(mdrStatus);
        dest.writeInt(model);
        // mStatus is written after model here even though it is declared later among the fields;
        // the parcel order follows these calls, not declaration order.
        dest.writeInt(mStatus);
        dest.writeString(carPic);
        dest.writeString(insurancePic);
        dest.writeString(insurancePicB);
        dest.writeString(idCardPhotoBack);
        dest.writeString(realName2);
    }

    /**
     * No-argument constructor that Jackson needs before filling fields; every string starts null
     * and every int starts at 0.
     */
    public DriverData() {
    }

    /**
     * Rebuilds an instance by reading the twenty values in writeToParcel's order. For example,
     * moving model ahead of mdrStatus on only one side would put the dr_status value into model
     * and the model value into mdrStatus.
     */
    protected DriverData(Parcel in) {
        mobile = in.readString();
        realName = in.readString();
        idCardNum = in.readString();
        idCardPhoto = in.readString();
        driverNum = in.readString();
        driverPhoto = in.readString();
        carID = in.readString();
        carOwner = in.readString();
        carBrand = in.readString();
        registrationTime = in.readString();
        drivingPhoto = in.readString();
        // Positions twelve to fifteen hold the four ints; reading one of them with readString
        // would shift every later field.
        mdStatus = in.readInt();
        mdrStatus = in.readInt();
        model = in.readInt();
        mStatus = in.readInt();
        carPic = in.readString();
        insurancePic = in.readString();
        insurancePicB = in.readString();
        idCardPhotoBack = in.readString();
        realName2=in.readString();
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR field; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<DriverData> CREATOR = new Parcelable.Creator<DriverData>() {
        @Override
        public DriverData createFromParcel(Parcel source) {
            return new DriverData(source);
        }

        @Override
        public DriverData[] newArray(int size) {
            return new DriverData[size];
        }
    };
}
