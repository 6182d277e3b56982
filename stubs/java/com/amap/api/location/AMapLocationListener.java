// Stand-in for the AMap location SDK's AMapLocationListener, which no registry here serves: written from this app's calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
