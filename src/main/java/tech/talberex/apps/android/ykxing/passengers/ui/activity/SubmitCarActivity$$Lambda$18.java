package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import work.wanghao.simplehud.SimpleHUD;

/**
 * Runs the first of two onActivityResult follow-ups when its HUD closes. Each HUD gets its own
 * callback, so the follow-ups stay separate.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$18 implements SimpleHUD.SimpleHUDCallback {
    private final SubmitCarActivity arg$1;

    private SubmitCarActivity$$Lambda$18(SubmitCarActivity submitCarActivity) {
        this.arg$1 = submitCarActivity;
    }

    private static SimpleHUD.SimpleHUDCallback get$Lambda(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$18(activity);
    }

    public static SimpleHUD.SimpleHUDCallback lambdaFactory$(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$18(activity);
    }

    @LambdaForm$Hidden
    @Override
    public void onSimpleHUDDismissed() {
        this.arg$1.resetLocationAfterOutsetMismatch();
    }
}
