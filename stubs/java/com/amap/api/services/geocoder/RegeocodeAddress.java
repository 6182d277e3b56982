// Stand-in for the AMap search SDK's RegeocodeAddress, which no registry here serves: written from
// this app's calls. Parcelable, as the app passes it between screens.
package com.amap.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/** A reverse-geocoded address: formatted address, city and the POIs found near the point. */
public class RegeocodeAddress implements Parcelable {

    private final String formatAddress;
    private final String city;
    private final List<PoiItem> pois;

    public RegeocodeAddress(String formatAddress, String city, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formatAddress);
        dest.writeString(city);
        dest.writeTypedList(pois);
    }

    public static final Creator<RegeocodeAddress> CREATOR = new Creator<RegeocodeAddress>() {
        public RegeocodeAddress createFromParcel(Parcel in) {
            String formatAddress = in.readString();
            String city = in.readString();
            ArrayList<PoiItem> pois = in.createTypedArrayList(PoiItem.CREATOR);
            return new RegeocodeAddress(formatAddress, city, pois);
        }

        public RegeocodeAddress[] newArray(int size) {
            return new RegeocodeAddress[size];
        }
    };
}
