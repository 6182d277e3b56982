// Stand-in for the AMap search SDK's DriveRouteResult, which no registry here serves: written from this app's calls.
package com.amap.api.services.route;

import java.util.List;

/** The driving paths found between two points. */
public class DriveRouteResult {

    private final List<DrivePath> paths;

    public DriveRouteResult(List<DrivePath> paths) {
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
