package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

import tech.talberex.apps.android.ykxing.passengers.model.PrevPrice;

final /* synthetic */ class SubmitCarActivity$$Lambda$14 implements Action1 {
    private final SubmitCarActivity arg$1;

    private SubmitCarActivity$$Lambda$14(SubmitCarActivity submitCarActivity) {
        this.arg$1 = submitCarActivity;
    }

    private static Action1 get$Lambda(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$14(activity);
    }

    public static Action1 lambdaFactory$(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$14(activity);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object value) {
        // Values must be PrevPrice. Anything else throws ClassCastException here, but null passes
        // the cast and reaches the activity as null.
        this.arg$1.onPrevPriceFetched((PrevPrice) value);
    }
}
