/*
 * Holds one price estimate: an amount, a discount and a url. PrevPrice holds one per ride class
 * and parcels each through writeParcelable. Jackson ignores unknown keys. The write order here is
 * long, long, string, and the Parcel constructor reads in the same order.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PrevPriceItem implements Parcelable {

    public long amount;
    public long discount;
    public String url;

    public static final Creator<PrevPriceItem> CREATOR = new Creator<PrevPriceItem>() {
        @Override
        public PrevPriceItem createFromParcel(Parcel source) {
            return new PrevPriceItem(source);
        }

        @Override
        public PrevPriceItem[] newArray(int size) {
            return new PrevPriceItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.amount);
        dest.writeLong(this.discount);
        dest.writeString(this.url);
    }

    public PrevPriceItem() {
    }

    /**
     * Reads the two longs before the string, mirroring writeToParcel, so amount and discount keep
     * their places.
     */
    protected PrevPriceItem(Parcel in) {
        this.amount = in.readLong();
        this.discount = in.readLong();
        this.url = in.readString();
    }
}
