package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener for the setupCarType step. The clicked view is passed through unchanged, so the
 * target can tell which view fired.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$11 implements View.OnClickListener {
    private final SubmitCarActivity arg$1;

    private SubmitCarActivity$$Lambda$11(SubmitCarActivity submitCarActivity) {
        this.arg$1 = submitCarActivity;
    }

    private static View.OnClickListener get$Lambda(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$11(activity);
    }

    public static View.OnClickListener lambdaFactory$(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$11(activity);
    }

    @LambdaForm$Hidden
    @Override
    public void onClick(View view) {
        this.arg$1.onCarpoolClick(view);
    }
}
