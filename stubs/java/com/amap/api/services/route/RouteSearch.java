// Stand-in for the AMap search SDK's RouteSearch, which no registry here serves: written from this
// app's calls. Its server is out of reach, so a driving route is the great-circle line between the ends.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.Collections;
import java.util.List;

/** Driving routes: distance is the great-circle distance, duration that distance at 40 km/h. */
public class RouteSearch {

    private static final double DRIVING_SPEED_M_PER_S = 40 / 3.6;

    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /**
     * mode, pass-by points, avoided areas and avoided road are taken as the SDK takes them; a
     * straight line has no turns to choose, so none of them changes the answer.
     */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread through onDriveRouteSearched. */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        PlaceList.searchAsync(() -> {
            LatLonPoint from = query.fromAndTo.from;
            LatLonPoint to = query.fromAndTo.to;
            double metres = PlaceList.distance(from.getLatitude(), from.getLongitude(),
                    to.getLatitude(), to.getLongitude());
            DrivePath path = new DrivePath((float) metres, Math.round(metres / DRIVING_SPEED_M_PER_S));
            return new DriveRouteResult(Collections.singletonList(path));
        }, result -> {
            if (listener != null) {
                listener.onDriveRouteSearched(result, PlaceList.CODE_SUCCESS);
            }
        });
    }
}
