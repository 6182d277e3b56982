// Stand-in for the AMap search SDK's DrivePath, which no registry here serves: written from this app's calls.
package com.amap.api.services.route;

/** One driving path: its length in metres and its duration in seconds. */
public class DrivePath {

    private final float distance;
    private final long duration;

    public DrivePath(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
