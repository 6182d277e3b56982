/*
 * Bundles a map coordinate, its reverse-geocoded address, a city and a short address so they can
 * travel between screens as a Parcelable. Fields are written and read in one fixed order:
 * coordinate, address, city, summary. Both map objects are nested Parcelables.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;

public class TransLocationData implements Parcelable {
    public LatLng mLatLng;
    public RegeocodeAddress mRegeocodeAddress;
    public String city;
    public String summaryAddress;

    public TransLocationData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mLatLng, flags);
        dest.writeParcelable(this.mRegeocodeAddress, flags);
        dest.writeString(this.city);
        dest.writeString(this.summaryAddress);
    }

    protected TransLocationData(Parcel in) {
        // Each map object is read with its own class's loader so readParcelable can find its
        // CREATOR; a null written for either reads back as null.
        this.mLatLng = in.readParcelable(LatLng.class.getClassLoader());
        this.mRegeocodeAddress = in.readParcelable(RegeocodeAddress.class.getClassLoader());
        this.city = in.readString();
        this.summaryAddress = in.readString();
    }

    public static final Parcelable.Creator<TransLocationData> CREATOR = new Parcelable.Creator<TransLocationData>() {
        public TransLocationData createFromParcel(Parcel source) {
            return new TransLocationData(source);
        }

        public TransLocationData[] newArray(int size) {
            return new TransLocationData[size];
        }
    };
}
