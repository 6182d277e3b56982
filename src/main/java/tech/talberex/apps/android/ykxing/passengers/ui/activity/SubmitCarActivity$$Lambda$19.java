package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import work.wanghao.simplehud.SimpleHUD;

/**
 * Runs the second onActivityResult follow-up when its HUD closes. It targets a different activity
 * method than the first HUD callback.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$19 implements SimpleHUD.SimpleHUDCallback {
    private final SubmitCarActivity arg$1;

    private SubmitCarActivity$$Lambda$19(SubmitCarActivity submitCarActivity) {
        this.arg$1 = submitCarActivity;
    }

    private static SimpleHUD.SimpleHUDCallback get$Lambda(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$19(activity);
    }

    public static SimpleHUD.SimpleHUDCallback lambdaFactory$(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$19(activity);
    }

    @LambdaForm$Hidden
    @Override
    public void onSimpleHUDDismissed() {
        this.arg$1.resetLocationAfterAirportMismatch();
    }
}
