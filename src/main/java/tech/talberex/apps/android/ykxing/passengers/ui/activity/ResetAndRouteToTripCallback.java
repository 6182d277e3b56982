/*
 * Defers SubmitCarActivity.resetAndRouteToTrip until a SimpleHUD notice is dismissed, carrying the
 * Trip given when the callback was built. The trip is final, so the activity receives that same
 * object even if other state changed while the notice was shown.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;

import work.wanghao.simplehud.SimpleHUD;

final class ResetAndRouteToTripCallback implements SimpleHUD.SimpleHUDCallback {
    private final SubmitCarActivity activity;
    private final Trip trip;

    private ResetAndRouteToTripCallback(SubmitCarActivity activity, Trip trip) {
        this.activity = activity;
        this.trip = trip;
    }

    private static SimpleHUD.SimpleHUDCallback get(SubmitCarActivity activity, Trip trip) {
        return new ResetAndRouteToTripCallback(activity, trip);
    }

    public static SimpleHUD.SimpleHUDCallback create(SubmitCarActivity activity, Trip trip) {
        return new ResetAndRouteToTripCallback(activity, trip);
    }

    @Override
    public void onSimpleHUDDismissed() {
        // The trip is passed on without any check, so a null given to create reaches the activity
        // as null.
        this.activity.resetAndRouteToTrip(this.trip);
    }
}
