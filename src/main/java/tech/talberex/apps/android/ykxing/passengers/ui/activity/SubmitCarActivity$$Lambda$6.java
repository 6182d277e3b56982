package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

/**
 * No value is passed, so submitCar gets only the signal that this step ran. It carries no result.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$6 implements Action0 {
    private final SubmitCarActivity arg$1;

    private SubmitCarActivity$$Lambda$6(SubmitCarActivity submitCarActivity) {
        this.arg$1 = submitCarActivity;
    }

    private static Action0 get$Lambda(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$6(activity);
    }

    public static Action0 lambdaFactory$(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$6(activity);
    }

    @LambdaForm$Hidden
    @Override
    public void call() {
        this.arg$1.showStatusLoading();
    }
}
