// Stand-in for the AMap search SDK's BusRouteResult, which no registry here serves: the app only
// names it in its route listener and plans no bus routes, so it carries nothing.
package com.amap.api.services.route;

public class BusRouteResult {
}
