/*
 * Holds one invoice request record: header, delivery contact and address, status, time, price, and
 * the trips it covers. Jackson builds it from JSON and ignores unknown keys. It is Parcelable, so
 * it can be sent between Android components with its Trip list nested inside. The write and read
 * methods must list the fields in the same order, ending with the trip list.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InVoiceHistory implements Parcelable {

    public int id;
    public String header;
    public String addressee;
    public String mobile;
    public String area;
    public String address;
    public String postage;
    public int status;
    public long time;
    public long price;

    /**
     * Each element is parcelled with Trip's own writeToParcel, so changing Trip's layout changes
     * this parcel too.
     */
    public ArrayList<Trip> trips;

    public static final Creator<InVoiceHistory> CREATOR = new Creator<InVoiceHistory>() {
        @Override
        public InVoiceHistory createFromParcel(Parcel source) {
            return new InVoiceHistory(source);
        }

        @Override
        public InVoiceHistory[] newArray(int size) {
            return new InVoiceHistory[size];
        }
    };

    public InVoiceHistory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.header);
        dest.writeString(this.addressee);
        dest.writeString(this.mobile);
        dest.writeString(this.area);
        dest.writeString(this.address);
        dest.writeString(this.postage);
        dest.writeInt(this.status);
        dest.writeLong(this.time);
        dest.writeLong(this.price);
        // writeTypedList writes the size and then each element. A null list is written as a -1
        // size, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.trips);
    }

    protected InVoiceHistory(Parcel in) {
        this.id = in.readInt();
        this.header = in.readString();
        this.addressee = in.readString();
        this.mobile = in.readString();
        this.area = in.readString();
        this.address = in.readString();
        this.postage = in.readString();
        this.status = in.readInt();
        this.time = in.readLong();
        this.price = in.readLong();
        // Must come last, matching the write order, and must use Trip.CREATOR so that every
        // element is read the way Trip wrote it.
        this.trips = in.createTypedArrayList(Trip.CREATOR);
    }
}
