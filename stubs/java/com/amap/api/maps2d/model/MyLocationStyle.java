// Stand-in for the AMap 2D map SDK's MyLocationStyle, which no registry here serves: written from this app's calls.
package com.amap.api.maps2d.model;

/** How the map marks the device position: icon and accuracy-circle stroke. */
public class MyLocationStyle {

    private BitmapDescriptor myLocationIcon;
    private int strokeColor;
    private float strokeWidth;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
