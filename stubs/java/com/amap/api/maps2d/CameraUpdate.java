// Stand-in for the AMap 2D map SDK's CameraUpdate, which no registry here serves: written from this app's calls.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

import java.util.function.UnaryOperator;

/** A camera change, applied by AMap to its current camera position. */
public class CameraUpdate {

    private final UnaryOperator<CameraPosition> change;

    CameraUpdate(UnaryOperator<CameraPosition> change) {
        this.change = change;
    }

    CameraPosition applyTo(CameraPosition current) {
        return change.apply(current);
    }
}
