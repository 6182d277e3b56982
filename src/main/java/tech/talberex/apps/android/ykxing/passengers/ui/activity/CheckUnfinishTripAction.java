/*
 * Forwards each Trip that an Rx stream emits to the held SubmitCarActivity through
 * onUnfinishTripChecked, so the activity itself handles the result of the unfinished-trip check.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import rx.functions.Action1;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;

final class CheckUnfinishTripAction implements Action1<Trip> {

    private final SubmitCarActivity activity;

    private CheckUnfinishTripAction(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static Action1<Trip> get(SubmitCarActivity activity) {
        return new CheckUnfinishTripAction(activity);
    }

    /**
     * Returns the raw Action1 type, so a caller can pass it as a subscriber callback without
     * generic type checks.
     */
    public static Action1 create(SubmitCarActivity activity) {
        return get(activity);
    }

    @Override
    public void call(Trip trip) {
        activity.onUnfinishTripChecked(trip);
    }
}
