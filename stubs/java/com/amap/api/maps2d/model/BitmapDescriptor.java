// Stand-in for the AMap 2D map SDK's BitmapDescriptor, which no registry here serves: written from this app's calls.
package com.amap.api.maps2d.model;

/** An image for the map, named by its drawable resource. */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
