package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;

final /* synthetic */ class SubmitCarActivity$$Lambda$5 implements Action1 {
    private final SubmitCarActivity arg$1;

    private SubmitCarActivity$$Lambda$5(SubmitCarActivity submitCarActivity) {
        this.arg$1 = submitCarActivity;
    }

    private static Action1 get$Lambda(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$5(activity);
    }

    public static Action1 lambdaFactory$(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$5(activity);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object value) {
        // Values must be Trip instances. Anything else throws ClassCastException here, while null
        // passes through to the activity unchanged.
        this.arg$1.onTripPublished((Trip) value);
    }
}
