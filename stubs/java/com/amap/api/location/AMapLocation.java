// Stand-in for the AMap location SDK's AMapLocation, which no registry here serves: written from this app's calls.
package com.amap.api.location;

import android.location.Location;

/** A device position with its error code (0 when located) and the city and address found for it. */
public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo;
    private String city;
    private String address;

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    void setCity(String city) {
        this.city = city;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
