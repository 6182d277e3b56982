package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Second setupCarType click listener. It calls a different activity method than the first, so each
 * view keeps its own handler.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$12 implements View.OnClickListener {
    private final SubmitCarActivity arg$1;

    private SubmitCarActivity$$Lambda$12(SubmitCarActivity submitCarActivity) {
        this.arg$1 = submitCarActivity;
    }

    private static View.OnClickListener get$Lambda(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$12(activity);
    }

    public static View.OnClickListener lambdaFactory$(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$12(activity);
    }

    @LambdaForm$Hidden
    @Override
    public void onClick(View view) {
        this.arg$1.onWholeCarClick(view);
    }
}
