/*
 * Carries a driver approval record: string fields for names, document numbers and photos, bound to
 * snake_case JSON keys, plus three integer status codes. Jackson fills the public fields and skips
 * unknown keys. writeToParcel and the Parcel constructor move the same values across Android
 * components, and the platform calls CREATOR to rebuild instances.
 */
package tech.talberex.apps.android.ykxing.common.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.smartydroid.android.starter.kit.model.entity.Entity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverApprove extends Entity {

    public String mobile;
    @JsonProperty("real_name")
    public String realName;
    @JsonProperty("real_name2")
    public String realName2;
    @JsonProperty("id_card_no")
    public String idCardNumber;
    @JsonProperty("id_card_photo")
    public String idCardPhoto;

    @JsonProperty("dr_no")
    public String driverNumber;
    @JsonProperty("dr_photo")
    public String driverPhoto;

    @JsonProperty("car_id")
    public String carNumber;
    @JsonProperty("vehicle_owner")
    public String vehicleOwner;
    @JsonProperty("vehicle_brand")
    public String vehicleBrand;
    @JsonProperty("registration_time")
    public String registrationTime;
    @JsonProperty("d_photo")
    public String drivingPhoto;
    @JsonProperty("car_photo")
    public String carPhoto;
    @JsonProperty("policy_photo")
    public String policyPhoto;
    @JsonProperty("policy_photo_2")
    public String policyPhoto2;

    @JsonProperty("id_card_photo_back")
    public String idCardPhotoBack;
    /**
     * Bound to the JSON key number, separate from id_card_no above, so the two fields can hold
     * different values.
     */
    @JsonProperty("number")
    public String idCardNumber1;

    /**
     * Status codes arrive as ints; a key absent from the JSON leaves the field at 0.
     */
    @JsonProperty("status")
    public int mStatus;
    @JsonProperty("d_status")
    public int mdStatus;
    @JsonProperty("dr_status")
    public int mdrStatus;

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seventeen strings in declaration order and then the three status ints; any field
     * added here must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.realName);
        dest.writeString(this.realName2);
        dest.writeString(this.idCardNumber);
        dest.writeString(this.idCardPhoto);
        dest.writeString(this.driverNumber);
        dest.writeString(this.driverPhoto);
        dest.writeString(this.carNumber);
        dest.writeString(this.vehicleOwner);
        dest.writeString(this.vehicleBrand);
        dest.writeString(this.registrationTime);
        dest.writeString(this.drivingPhoto);
        dest.writeString(this.carPhoto);
        dest.writeString(this.policyPhoto);
        dest.writeString(this.policyPhoto2);
        dest.writeString(this.idCardPhotoBack);
        dest.writeString(this.idCardNumber1);
        dest.writeInt(this.mStatus);
        dest.writeInt(this.mdStatus);
        dest.writeInt(this.mdrStatus);
    }

    public DriverApprove() {
    }

    /**
     * Reads values back strictly by position, since a Parcel carries no field names; a null string
     * written above comes back as null.
     */
    protected DriverApprove(Parcel in) {
        this.mobile = in.readString();
        this.realName = in.readString();
        this.realName2 = in.readString();
        this.idCardNumber = in.readString();
        this.idCardPhoto = in.readString();
        this.driverNumber = in.readString();
        this.driverPhoto = in.readString();
        this.carNumber = in.readString();
        this.vehicleOwner = in.readString();
        this.vehicleBrand = in.readString();
        this.registrationTime = in.readString();
        this.drivingPhoto = in.readString();
        this.carPhoto = in.readString();
        this.policyPhoto = in.readString();
        this.policyPhoto2 = in.readString();
        this.idCardPhotoBack = in.readString();
        this.idCardNumber1 = in.readString();
        this.mStatus = in.readInt();
        this.mdStatus = in.readInt();
        this.mdrStatus = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up when unparcelling; newArray only sizes an empty
     * array.
     */
    public static final Parcelable.Creator<DriverApprove> CREATOR = new Parcelable.Creator<DriverApprove>() {
        @Override
        public DriverApprove createFromParcel(Parcel source) {
            return new DriverApprove(source);
        }

        @Override
        public DriverApprove[] newArray(int size) {
            return new DriverApprove[size];
        }
    };
}
