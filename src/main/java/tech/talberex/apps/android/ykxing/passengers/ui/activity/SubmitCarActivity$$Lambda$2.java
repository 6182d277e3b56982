package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * First of two initToolbar click listeners. Each forwards to its own activity method, so swapping
 * the two would swap their actions.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$2 implements View.OnClickListener {
    private final SubmitCarActivity arg$1;

    private SubmitCarActivity$$Lambda$2(SubmitCarActivity submitCarActivity) {
        this.arg$1 = submitCarActivity;
    }

    private static View.OnClickListener get$Lambda(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$2(activity);
    }

    public static View.OnClickListener lambdaFactory$(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$2(activity);
    }

    @LambdaForm$Hidden
    @Override
    public void onClick(View view) {
        this.arg$1.finishFromNavigation(view);
    }
}
