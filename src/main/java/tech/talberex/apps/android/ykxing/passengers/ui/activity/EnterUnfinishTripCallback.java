/*
 * Binds a Trip to a MaterialDialog button so that pressing it calls
 * SubmitCarActivity.enterUnfinishTrip with that trip, the dialog and the action that fired. The
 * trip is fixed at creation, so a dialog built for one trip always reports that same trip.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;

final class EnterUnfinishTripCallback implements MaterialDialog.SingleButtonCallback {
    private final SubmitCarActivity activity;
    private final Trip trip;

    private EnterUnfinishTripCallback(SubmitCarActivity activity, Trip trip) {
        this.activity = activity;
        this.trip = trip;
    }

    private static MaterialDialog.SingleButtonCallback get(SubmitCarActivity activity, Trip trip) {
        return new EnterUnfinishTripCallback(activity, trip);
    }

    public static MaterialDialog.SingleButtonCallback create(SubmitCarActivity activity, Trip trip) {
        return new EnterUnfinishTripCallback(activity, trip);
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The DialogAction is forwarded as it is; any check of which button fired is left to the
        // activity.
        this.activity.enterUnfinishTrip(this.trip, materialDialog, dialogAction);
    }
}
