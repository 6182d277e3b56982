// Stand-in for the AMap search SDK's GeocodeSearch, which no registry here serves: written from this
// app's calls. Its server is out of reach, so reverse geocoding answers from the place list.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.PlaceList;

import java.util.Collections;

/** Reverse geocoding: the nearest known place gives the address, the city and the first POI. */
public class GeocodeSearch {

    /** Coordinates already in the map's own system. */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread through onRegeocodeSearched. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        PlaceList.searchAsync(() -> {
            PlaceList.Place place = PlaceList.get().nearest(
                    query.getPoint().getLatitude(), query.getPoint().getLongitude());
            return place == null ? null : new RegeocodeAddress(place.address, place.city,
                    Collections.singletonList(place.toPoiItem()));
        }, address -> {
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(address),
                        address == null ? PlaceList.CODE_NO_RESULT : PlaceList.CODE_SUCCESS);
            }
        });
    }
}
