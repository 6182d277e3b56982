// Stand-in for the AMap search SDK's GeocodeResult, which no registry here serves: the app only names
// it in its listener and runs no forward geocoding, so it carries nothing.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
