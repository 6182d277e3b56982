// Stand-in for the AMap 2D map SDK's MapView, which no registry here serves: written from this
// app's calls. A plain view holding one AMap; dragging it pans the camera.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/** The map's view. The activity forwards its lifecycle calls, and the camera survives a restart. */
public class MapView extends FrameLayout {

    private static final String KEY_TARGET = "com.amap.api.maps2d.MapView.target";
    private static final String KEY_ZOOM = "com.amap.api.maps2d.MapView.zoom";

    private AMap map;
    private float lastX;
    private float lastY;
    private boolean dragged;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap();
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TARGET)) {
            LatLng target = savedInstanceState.getParcelable(KEY_TARGET);
            getMap().restoreCamera(new CameraPosition(target,
                    savedInstanceState.getFloat(KEY_ZOOM), 0, 0));
        }
    }

    /** Nothing is drawn, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing is drawn, so there is nothing to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            outState.putParcelable(KEY_TARGET, map.camera().target);
            outState.putFloat(KEY_ZOOM, map.camera().zoom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragged = true;
                getMap().panBy(event.getX() - lastX, event.getY() - lastY,
                        getResources().getDisplayMetrics().density);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged) {
                    getMap().panFinished();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
