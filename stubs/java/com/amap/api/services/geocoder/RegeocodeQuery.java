// Stand-in for the AMap search SDK's RegeocodeQuery, which no registry here serves: written from this app's calls.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * A reverse-geocoding request. The radius (metres) and coordinate system are accepted as the SDK
 * takes them; the place list is sparse, so the nearest place answers whatever the radius.
 */
public class RegeocodeQuery {

    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
