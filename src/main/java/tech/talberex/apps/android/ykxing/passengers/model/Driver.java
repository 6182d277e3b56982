/*
 * Maps the JSON keys real_name, car_id, car_brand and car_color onto camelCase fields. It can be
 * passed between screens as a Parcelable, which writes and reads its six strings in one fixed
 * order.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The driver of a trip (Trip's "driver" key).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Driver implements Parcelable {
    public String avatar;
    @JsonProperty("real_name")
    public String realName;
    @JsonProperty("car_id")
    public String carId;
    @JsonProperty("car_brand")
    public String carBrand;
    @JsonProperty("car_color")
    public String carColor;
    public String mobile;

    /**
     * CREATOR is the static field Android looks up to rebuild a Driver from a Parcel.
     */
    public static final Creator<Driver> CREATOR = new Creator<Driver>() {
        @Override
        public Driver createFromParcel(Parcel source) {
            return new Driver(source);
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };

    public Driver() {
    }

    /**
     * Reads must follow exactly the order in which writeToParcel writes. Swapping two lines would,
     * for example, put the car brand into carColor. A new field must be added to both at the same
     * position.
     */
    protected Driver(Parcel in) {
        this.avatar = in.readString();
        this.realName = in.readString();
        this.carId = in.readString();
        this.carBrand = in.readString();
        this.carColor = in.readString();
        this.mobile = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.realName);
        dest.writeString(this.carId);
        dest.writeString(this.carBrand);
        dest.writeString(this.carColor);
        dest.writeString(this.mobile);
    }
}
