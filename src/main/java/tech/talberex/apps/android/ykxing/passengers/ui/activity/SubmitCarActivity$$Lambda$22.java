package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.invoke.LambdaForm$Hidden;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;

/**
 * Second Trip-bound dialog callback. It calls a different activity method than the first, and its
 * trip is likewise fixed at build time.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$22 implements MaterialDialog.SingleButtonCallback {
    private final SubmitCarActivity arg$1;
    private final Trip arg$2;

    private SubmitCarActivity$$Lambda$22(SubmitCarActivity submitCarActivity, Trip trip) {
        this.arg$1 = submitCarActivity;
        this.arg$2 = trip;
    }

    private static MaterialDialog.SingleButtonCallback get$Lambda(SubmitCarActivity activity, Trip trip) {
        return new SubmitCarActivity$$Lambda$22(activity, trip);
    }

    public static MaterialDialog.SingleButtonCallback lambdaFactory$(SubmitCarActivity activity, Trip trip) {
        return new SubmitCarActivity$$Lambda$22(activity, trip);
    }

    @LambdaForm$Hidden
    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The DialogAction is forwarded so the target can tell which button was pressed.
        this.arg$1.noLongerRemindTrip(this.arg$2, materialDialog, dialogAction);
    }
}
