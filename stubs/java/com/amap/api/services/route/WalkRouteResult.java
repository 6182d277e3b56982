// Stand-in for the AMap search SDK's WalkRouteResult, which no registry here serves: the app only
// names it in its route listener and plans no walking routes, so it carries nothing.
package com.amap.api.services.route;

public class WalkRouteResult {
}
