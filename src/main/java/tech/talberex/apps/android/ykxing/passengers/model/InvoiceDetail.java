/*
 * Holds the details of one invoice as Jackson reads them from JSON, ignoring unknown keys, and
 * carries them across Android components as a Parcelable. Its fields are header and content text,
 * recipient contact and address, price and time as longs, and a trip count or identifier and a
 * status as ints. Parcel order is five strings, two longs, then two ints.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InvoiceDetail implements Parcelable {

    public String header;
    public String content;
    public String addressee;
    public String mobile;
    public String address;
    public long price;
    public long time;
    /**
     * Here trip is a single int, not a list of Trip objects as in the invoice history model.
     */
    public int trip;
    public int status;

    public static final Creator<InvoiceDetail> CREATOR = new Creator<InvoiceDetail>() {
        @Override
        public InvoiceDetail createFromParcel(Parcel source) {
            return new InvoiceDetail(source);
        }

        @Override
        public InvoiceDetail[] newArray(int size) {
            return new InvoiceDetail[size];
        }
    };

    public InvoiceDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.header);
        dest.writeString(this.content);
        dest.writeString(this.addressee);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeLong(this.price);
        dest.writeLong(this.time);
        dest.writeInt(this.trip);
        dest.writeInt(this.status);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Swapping price and time would
     * silently exchange their values, because both are longs.
     */
    protected InvoiceDetail(Parcel in) {
        this.header = in.readString();
        this.content = in.readString();
        this.addressee = in.readString();
        this.mobile = in.readString();
        this.address = in.readString();
        this.price = in.readLong();
        this.time = in.readLong();
        this.trip = in.readInt();
        this.status = in.readInt();
    }
}
