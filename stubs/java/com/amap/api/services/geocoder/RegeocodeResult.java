// Stand-in for the AMap search SDK's RegeocodeResult, which no registry here serves: written from this app's calls.
package com.amap.api.services.geocoder;

/** The answer to one RegeocodeQuery. */
public class RegeocodeResult {

    private final RegeocodeAddress address;

    public RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
