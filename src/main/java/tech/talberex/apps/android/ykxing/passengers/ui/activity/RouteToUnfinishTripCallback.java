/*
 * Holds a Trip until the SimpleHUD it is attached to is dismissed, then hands it to
 * SubmitCarActivity.routeToUnfinishTrip. It does no reset of its own; its only work is this single
 * forwarded call.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;

import work.wanghao.simplehud.SimpleHUD;

final class RouteToUnfinishTripCallback implements SimpleHUD.SimpleHUDCallback {
    private final SubmitCarActivity activity;
    /**
     * Fixed at creation; the callback adds nothing to it and never reads it except to pass it on.
     */
    private final Trip trip;

    private RouteToUnfinishTripCallback(SubmitCarActivity activity, Trip trip) {
        this.activity = activity;
        this.trip = trip;
    }

    private static SimpleHUD.SimpleHUDCallback get(SubmitCarActivity activity, Trip trip) {
        return new RouteToUnfinishTripCallback(activity, trip);
    }

    public static SimpleHUD.SimpleHUDCallback create(SubmitCarActivity activity, Trip trip) {
        return new RouteToUnfinishTripCallback(activity, trip);
    }

    @Override
    public void onSimpleHUDDismissed() {
        this.activity.routeToUnfinishTrip(this.trip);
    }
}
