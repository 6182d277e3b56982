package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

/**
 * Takes no value, so it only signals that this fetchPrevPrice step was reached. It carries no
 * price or result.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$13 implements Action0 {
    private final SubmitCarActivity arg$1;

    private SubmitCarActivity$$Lambda$13(SubmitCarActivity submitCarActivity) {
        this.arg$1 = submitCarActivity;
    }

    private static Action0 get$Lambda(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$13(activity);
    }

    public static Action0 lambdaFactory$(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$13(activity);
    }

    @LambdaForm$Hidden
    @Override
    public void call() {
        this.arg$1.showPriceLoading();
    }
}
