package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import work.wanghao.simplehud.SimpleHUD;

/**
 * Forwards the HUD's dismissal to the activity's initData step. Keeps a strong reference to the
 * activity for as long as this callback is held.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$1 implements SimpleHUD.SimpleHUDCallback {
    private final SubmitCarActivity arg$1;

    private SubmitCarActivity$$Lambda$1(SubmitCarActivity submitCarActivity) {
        this.arg$1 = submitCarActivity;
    }

    private static SimpleHUD.SimpleHUDCallback get$Lambda(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$1(activity);
    }

    public static SimpleHUD.SimpleHUDCallback lambdaFactory$(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$1(activity);
    }

    @LambdaForm$Hidden
    @Override
    public void onSimpleHUDDismissed() {
        this.arg$1.finishWithoutLocation();
    }
}
