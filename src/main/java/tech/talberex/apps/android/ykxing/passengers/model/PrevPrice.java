/*
 * Groups price estimates for four ride classes (carpool, normal, business and deluxe), each a
 * PrevPriceItem that Jackson fills from the matching JSON key. It is Parcelable so that one object
 * carries all four estimates between Android components.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PrevPrice implements Parcelable {

    public PrevPriceItem carpool;
    public PrevPriceItem normal;
    public PrevPriceItem business;
    public PrevPriceItem deluxe;

    public static final Creator<PrevPrice> CREATOR = new Creator<PrevPrice>() {
        @Override
        public PrevPrice createFromParcel(Parcel source) {
            return new PrevPrice(source);
        }

        @Override
        public PrevPrice[] newArray(int size) {
            return new PrevPrice[size];
        }
    };

    public PrevPrice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, so any of the four items may
        // be null and is read back as null.
        dest.writeParcelable(this.carpool, flags);
        dest.writeParcelable(this.normal, flags);
        dest.writeParcelable(this.business, flags);
        dest.writeParcelable(this.deluxe, flags);
    }

    protected PrevPrice(Parcel in) {
        // The PrevPriceItem class loader resolves the class name stored by writeParcelable. Reads
        // follow the write order: carpool, normal, business, deluxe.
        this.carpool = in.readParcelable(PrevPriceItem.class.getClassLoader());
        this.normal = in.readParcelable(PrevPriceItem.class.getClassLoader());
        this.business = in.readParcelable(PrevPriceItem.class.getClassLoader());
        this.deluxe = in.readParcelable(PrevPriceItem.class.getClassLoader());
    }
}
