/*
 * Holds one trip as it appears in invoice listings: id, time, start and destination addresses,
 * status, type and amount. Jackson maps start_addr and dest_addr to camelCase fields and skips
 * unknown keys. Parcel order is int, long, two strings, two ints, then a long. The constructor
 * must read them back in that same order.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InvoiceTrip implements Parcelable {

    public int id;
    public long time;
    @JsonProperty("start_addr")
    public String startAddr;
    @JsonProperty("dest_addr")
    public String destAddr;
    public int status;
    public int type;
    public long amount;

    public static final Creator<InvoiceTrip> CREATOR = new Creator<InvoiceTrip>() {
        @Override
        public InvoiceTrip createFromParcel(Parcel source) {
            return new InvoiceTrip(source);
        }

        @Override
        public InvoiceTrip[] newArray(int size) {
            return new InvoiceTrip[size];
        }
    };

    public InvoiceTrip() {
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
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        // The amount is written as a long and must be read with readLong, or the parcel position
        // would drift.
        dest.writeLong(this.amount);
    }

    protected InvoiceTrip(Parcel in) {
        this.id = in.readInt();
        this.time = in.readLong();
        this.startAddr = in.readString();
        this.destAddr = in.readString();
        this.status = in.readInt();
        this.type = in.readInt();
        this.amount = in.readLong();
    }
}
