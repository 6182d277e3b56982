// Stand-in for the AMap location SDK's AMapLocationClient, which no registry here serves: written
// from this app's calls. It reads the device position from Android's LocationManager; the city and
// address come from the nearest place of the search stand-in's place list.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

/**
 * startLocation hands the freshest last-known position (or an error) to the listener on the main
 * thread and, unless locating once, keeps handing each new fix from the enabled providers.
 */
public class AMapLocationClient {

    /** No location permission. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** No provider has a position yet. */
    private static final int ERROR_NO_FIX = 4;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        try {
            Location last = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (option.mockEnable || !location.isFromMockProvider())
                        && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                Location fix = last;
                handler.post(() -> deliver(fix));
            } else {
                fail(ERROR_NO_FIX, "no position yet from any enabled provider");
            }
            if (!option.onceLocation) {
                for (String provider : locationManager.getProviders(true)) {
                    locationManager.requestLocationUpdates(provider, option.interval, 0, updates,
                            Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            fail(ERROR_NO_PERMISSION, "location permission missing: " + e.getMessage());
        }
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void fail(int code, String info) {
        AMapLocation error = new AMapLocation(LocationManager.GPS_PROVIDER, code, info);
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(error);
            }
        });
    }

    private void deliver(Location location) {
        if (listener == null || (!option.mockEnable && location.isFromMockProvider())) {
            return;
        }
        AMapLocation aMapLocation = new AMapLocation(location);
        if (option.needAddress) {
            // The city and address come from the nearest entry of the bundled place list, not from
            // the online reverse geocoding the AMap SDK uses, so they are only as close as that
            // list allows, and stay null when nearest finds no place.
            PlaceList.Place place = PlaceList.get().nearest(location.getLatitude(), location.getLongitude());
            if (place != null) {
                aMapLocation.setCity(place.city);
                aMapLocation.setAddress(place.address);
            }
        }
        listener.onLocationChanged(aMapLocation);
    }
}
