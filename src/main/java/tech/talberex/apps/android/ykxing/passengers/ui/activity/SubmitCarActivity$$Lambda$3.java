package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Second initToolbar click listener. It forwards the clicked view to its own activity method,
 * separate from the first listener.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$3 implements View.OnClickListener {
    private final SubmitCarActivity arg$1;

    private SubmitCarActivity$$Lambda$3(SubmitCarActivity submitCarActivity) {
        this.arg$1 = submitCarActivity;
    }

    private static View.OnClickListener get$Lambda(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$3(activity);
    }

    public static View.OnClickListener lambdaFactory$(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$3(activity);
    }

    @LambdaForm$Hidden
    @Override
    public void onClick(View view) {
        this.arg$1.openTravel(view);
    }
}
