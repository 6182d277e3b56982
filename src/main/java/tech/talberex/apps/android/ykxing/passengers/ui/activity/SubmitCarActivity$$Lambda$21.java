package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.invoke.LambdaForm$Hidden;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;

/**
 * Dialog button callback tied to one Trip captured when the dialog is built. The button acts on
 * that trip, not on any trip the activity holds later.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$21 implements MaterialDialog.SingleButtonCallback {
    private final SubmitCarActivity arg$1;
    private final Trip arg$2;

    private SubmitCarActivity$$Lambda$21(SubmitCarActivity submitCarActivity, Trip trip) {
        this.arg$1 = submitCarActivity;
        this.arg$2 = trip;
    }

    private static MaterialDialog.SingleButtonCallback get$Lambda(SubmitCarActivity activity, Trip trip) {
        return new SubmitCarActivity$$Lambda$21(activity, trip);
    }

    public static MaterialDialog.SingleButtonCallback lambdaFactory$(SubmitCarActivity activity, Trip trip) {
        return new SubmitCarActivity$$Lambda$21(activity, trip);
    }

    @LambdaForm$Hidden
    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The DialogAction is forwarded so the target can tell which button was pressed.
        this.arg$1.enterUnfinishTrip(this.arg$2, materialDialog, dialogAction);
    }
}
