/*
 * Holds one trip with its addresses, start and destination coordinates, carpool flag, status,
 * type, the assigned driver, a cancel reason, the fare breakdown and a score. Jackson maps
 * snake_case keys, including cancel_reason to reason, and ignores unknown ones. It is Parcelable,
 * and InVoiceHistory and TripDetail parcel lists of it, so its write order must stay in step with
 * its Parcel constructor.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Trip implements Parcelable {

    public int id;
    public long time;
    @JsonProperty("start_addr")
    public String startAddr;
    @JsonProperty("dest_addr")
    public String destAddr;
    /**
     * The four coordinates are doubles and are parcelled in the order start lat, start lng, dest
     * lat, dest lng. Reordering them on only one side would swap positions.
     */
    @JsonProperty("start_lat")
    public double startLat;
    @JsonProperty("start_lng")
    public double startLng;
    @JsonProperty("dest_lat")
    public double destLat;
    @JsonProperty("dest_lng")
    public double destLng;
    public int carpooled;
    public int status;
    public int type;

    /**
     * Parcelled through writeParcelable, so the Driver type must implement Parcelable.
     */
    public Driver driver;
    @JsonProperty("cancel_reason")
    public String reason;

    public Payment payment;
    public int score;

    public static final Creator<Trip> CREATOR = new Creator<Trip>() {
        @Override
        public Trip createFromParcel(Parcel source) {
            return new Trip(source);
        }

        @Override
        public Trip[] newArray(int size) {
            return new Trip[size];
        }
    };

    public Trip() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.time);
        dest.writeString(this.startAddr);
        dest.writeString(this.destAddr);
        dest.writeDouble(this.startLat);
        dest.writeDouble(this.startLng);
        dest.writeDouble(this.destLat);
        dest.writeDouble(this.destLng);
        dest.writeInt(this.carpooled);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        // writeParcelable stores the class name first, so a null driver or payment is written
        // safely and read back as null.
        dest.writeParcelable(this.driver, flags);
        dest.writeString(this.reason);
        dest.writeParcelable(this.payment, flags);
        dest.writeInt(this.score);
    }

    protected Trip(Parcel in) {
        this.id = in.readInt();
        this.time = in.readLong();
        this.startAddr = in.readString();
        this.destAddr = in.readString();
        this.startLat = in.readDouble();
        this.startLng = in.readDouble();
        this.destLat = in.readDouble();
        this.destLng = in.readDouble();
        this.carpooled = in.readInt();
        this.status = in.readInt();
        this.type = in.readInt();
        // The class loaders of Driver and Payment resolve the class names that writeParcelable
        // stored. The reason string between them must be read in the same position.
        this.driver = in.readParcelable(Driver.class.getClassLoader());
        this.reason = in.readString();
        this.payment = in.readParcelable(Payment.class.getClassLoader());
        this.score = in.readInt();
    }
}
