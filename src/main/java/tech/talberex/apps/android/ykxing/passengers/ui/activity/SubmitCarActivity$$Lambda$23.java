package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;

import work.wanghao.simplehud.SimpleHUD;

/**
 * Runs a follow-up for one Trip once the HUD closes. The trip is fixed when the callback is made,
 * so a later trip does not change it.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$23 implements SimpleHUD.SimpleHUDCallback {
    private final SubmitCarActivity arg$1;
    private final Trip arg$2;

    private SubmitCarActivity$$Lambda$23(SubmitCarActivity submitCarActivity, Trip trip) {
        this.arg$1 = submitCarActivity;
        this.arg$2 = trip;
    }

    private static SimpleHUD.SimpleHUDCallback get$Lambda(SubmitCarActivity activity, Trip trip) {
        return new SubmitCarActivity$$Lambda$23(activity, trip);
    }

    public static SimpleHUD.SimpleHUDCallback lambdaFactory$(SubmitCarActivity activity, Trip trip) {
        return new SubmitCarActivity$$Lambda$23(activity, trip);
    }

    @LambdaForm$Hidden
    @Override
    public void onSimpleHUDDismissed() {
        this.arg$1.routeToUnfinishTrip(this.arg$2);
    }
}
