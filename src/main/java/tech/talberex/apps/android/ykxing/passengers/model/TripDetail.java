/*
 * Holds an invoice record with address, postage, status, time, price, contact details, header and
 * a list of Trip objects. It extends Entity and supplies its own Parcelable CREATOR and methods.
 * Jackson has no ignore-unknown annotation here. Status is a String, not an int.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.smartydroid.android.starter.kit.model.entity.Entity;

import java.util.ArrayList;

public class TripDetail extends Entity {

    /**
     * The id is a boxed Integer, so it can be null. That is why it is parcelled with writeValue
     * rather than writeInt.
     */
    public Integer id;
    public String address;
    public String postage;
    public String status;
    public long time;
    public long price;
    public ArrayList<Trip> trips;
    public String area;
    public String mobile;
    public String addressee;
    public String header;

    public static final Parcelable.Creator<TripDetail> CREATOR = new Parcelable.Creator<TripDetail>() {
        @Override
        public TripDetail createFromParcel(Parcel source) {
            return new TripDetail(source);
        }

        @Override
        public TripDetail[] newArray(int size) {
            return new TripDetail[size];
        }
    };

    public TripDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, so a null id survives the round trip.
        dest.writeValue(this.id);
        dest.writeString(this.address);
        dest.writeString(this.postage);
        dest.writeString(this.status);
        dest.writeLong(this.time);
        dest.writeLong(this.price);
        dest.writeTypedList(this.trips);
        dest.writeString(this.area);
        dest.writeString(this.mobile);
        dest.writeString(this.addressee);
        dest.writeString(this.header);
    }

    protected TripDetail(Parcel in) {
        // readValue returns an Object that is cast back to Integer. The Integer class loader is
        // passed along for the tag lookup.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.address = in.readString();
        this.postage = in.readString();
        this.status = in.readString();
        this.time = in.readLong();
        this.price = in.readLong();
        // The Trip list is read in the middle of the strings, at the same position where
        // writeToParcel wrote it.
        this.trips = in.createTypedArrayList(Trip.CREATOR);
        this.area = in.readString();
        this.mobile = in.readString();
        this.addressee = in.readString();
        this.header = in.readString();
    }
}
