// Stand-in for the AMap 2D map SDK's LocationSource, which no registry here serves: written from this app's calls.
package com.amap.api.maps2d;

import android.location.Location;

/** Supplies the device position to the map while its my-location layer is on. */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
