/*
 * Casts each emitted value to Trip and hands it to SubmitCarActivity.onTripPublished, keeping
 * nothing besides the activity.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import rx.functions.Action1;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;

final class TripPublishedAction implements Action1 {
    private final SubmitCarActivity activity;

    private TripPublishedAction(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static Action1 get(SubmitCarActivity activity) {
        return new TripPublishedAction(activity);
    }

    public static Action1 create(SubmitCarActivity activity) {
        return new TripPublishedAction(activity);
    }

    @Override
    public void call(Object value) {
        // This cast is the only type check on the raw Action1; a value of another type fails here
        // with ClassCastException.
        this.activity.onTripPublished((Trip) value);
    }
}
