// Stand-in for the AMap 2D map SDK's CameraPosition, which no registry here serves: written from this app's calls.
package com.amap.api.maps2d.model;

/** Where the map looks: centre, zoom level, tilt and bearing (degrees). */
public class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
