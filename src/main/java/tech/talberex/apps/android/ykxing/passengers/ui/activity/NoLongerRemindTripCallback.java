/*
 * Binds a Trip to a MaterialDialog button so that a press reaches
 * SubmitCarActivity.noLongerRemindTrip with that trip, the dialog and the button's DialogAction.
 * It has the same shape as the enter-unfinished-trip callback and differs only in which activity
 * method it calls.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;

final class NoLongerRemindTripCallback implements MaterialDialog.SingleButtonCallback {
    private final SubmitCarActivity activity;
    /**
     * Captured at creation and final; the callback never checks it for null, so whatever was given
     * to create is what the activity receives.
     */
    private final Trip trip;

    private NoLongerRemindTripCallback(SubmitCarActivity activity, Trip trip) {
        this.activity = activity;
        this.trip = trip;
    }

    private static MaterialDialog.SingleButtonCallback get(SubmitCarActivity activity, Trip trip) {
        return new NoLongerRemindTripCallback(activity, trip);
    }

    public static MaterialDialog.SingleButtonCallback create(SubmitCarActivity activity, Trip trip) {
        return new NoLongerRemindTripCallback(activity, trip);
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        this.activity.noLongerRemindTrip(this.trip, materialDialog, dialogAction);
    }
}
