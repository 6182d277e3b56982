// Stand-in for the AMap 2D map SDK's AMap controller, which no registry here serves: written from
// this app's calls. It renders no tiles; it keeps the camera and fires the camera callbacks.
package com.amap.api.maps2d;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;

/**
 * The map's camera and its my-location layer. A camera change fires onCameraChange at once and
 * onCameraChangeFinish when it ends (at once for moveCamera, after the duration for animateCamera);
 * a newer change cancels an unfinished animation. The first device position recentres the map.
 */
public class AMap {

    /** Where a new map looks before anything moves it: central Beijing at city zoom. */
    private static final CameraPosition INITIAL_CAMERA =
            new CameraPosition(new LatLng(39.909, 116.397), 10, 0, 0);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = INITIAL_CAMERA;
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private Location myLocation;
    private Runnable pendingFinish;
    private CancelableCallback pendingCallback;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Turning it on activates the location source, turning it off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(this::onMyLocation);
        } else {
            locationSource.deactivate();
        }
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = update.applyTo(camera);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        cancelAnimation();
        CameraPosition target = update.applyTo(camera);
        camera = target;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(target);
        }
        pendingCallback = callback;
        pendingFinish = () -> {
            pendingFinish = null;
            pendingCallback = null;
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChangeFinish(target);
            }
            if (callback != null) {
                callback.onFinish();
            }
        };
        handler.postDelayed(pendingFinish, durationMs);
    }

    /** A drag of (dx, dy) pixels moves the centre the opposite way, on the Web Mercator plane. */
    void panBy(float dx, float dy, float density) {
        cancelAnimation();
        double worldPx = 256 * Math.pow(2, camera.zoom) * density;
        double lng = camera.target.longitude - dx / worldPx * 360;
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(camera.target.latitude) / 2))
                + dy / worldPx * 2 * Math.PI;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(y)) - Math.PI / 2);
        camera = new CameraPosition(new LatLng(lat, (lng + 540) % 360 - 180),
                camera.zoom, camera.tilt, camera.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void panFinished() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    CameraPosition camera() {
        return camera;
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    /** The map view is going away: stop any animation and the location source. */
    void destroy() {
        cancelAnimation();
        setMyLocationEnabled(false);
    }

    private void onMyLocation(Location location) {
        boolean first = myLocation == null;
        myLocation = location;
        if (first) {
            moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(location.getLatitude(), location.getLongitude()),
                    camera.zoom, camera.tilt, camera.bearing)));
        }
    }

    private void cancelAnimation() {
        if (pendingFinish == null) {
            return;
        }
        handler.removeCallbacks(pendingFinish);
        CancelableCallback callback = pendingCallback;
        pendingFinish = null;
        pendingCallback = null;
        if (callback != null) {
            callback.onCancel();
        }
    }
}
