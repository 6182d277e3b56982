// Stand-in for the AMap 2D map SDK's CameraUpdateFactory, which no registry here serves: written from this app's calls.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(current -> position);
    }

    /** Keeps the centre, tilt and bearing and changes the zoom level. */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(current ->
                new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }
}
