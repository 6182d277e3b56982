package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class SubmitCarActivity$$Lambda$4 implements Action1 {
    private final SubmitCarActivity arg$1;

    private SubmitCarActivity$$Lambda$4(SubmitCarActivity submitCarActivity) {
        this.arg$1 = submitCarActivity;
    }

    private static Action1 get$Lambda(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$4(activity);
    }

    public static Action1 lambdaFactory$(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$4(activity);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object value) {
        // Void has no instances, so only null gets through this cast. Any other value throws
        // ClassCastException.
        this.arg$1.onSubmitClick((Void) value);
    }
}
