/*
 * Passes each Trip that an Rx stream emits to SubmitCarActivity.onSubmitStatusChecked, leaving the
 * handling of the submitted trip's status to the activity.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import rx.functions.Action1;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;

final class SubmitTripAction implements Action1<Trip> {
    private final SubmitCarActivity activity;

    private SubmitTripAction(SubmitCarActivity activity){
        this.activity = activity;
    }

    private static Action1<Trip> get(SubmitCarActivity activity){
        return new SubmitTripAction(activity);
    }

    /**
     * The constructor is private, so create is the way to obtain an instance; it returns the raw
     * Action1 type for use as a subscriber callback.
     */
    public static Action1 create(SubmitCarActivity activity){
        return get(activity);
    }

    @Override
    public void call(Trip trip) {
        activity.onSubmitStatusChecked(trip);
    }
}
