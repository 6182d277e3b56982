package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Error action that feeds the activity's checkUnFinishFrom step.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$10 implements Action1 {
    private final SubmitCarActivity arg$1;

    private SubmitCarActivity$$Lambda$10(SubmitCarActivity submitCarActivity) {
        this.arg$1 = submitCarActivity;
    }

    private static Action1 get$Lambda(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$10(activity);
    }

    public static Action1 lambdaFactory$(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$10(activity);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object value) {
        // Any value that is not a Throwable fails this cast with ClassCastException before the
        // activity is reached.
        this.arg$1.onUnfinishTripCheckError((Throwable) value);
    }
}
