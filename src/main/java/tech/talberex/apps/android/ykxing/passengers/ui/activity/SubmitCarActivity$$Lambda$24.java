package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;

import work.wanghao.simplehud.SimpleHUD;

/**
 * Trip-bound HUD dismissal callback that calls a different activity method than the other one. Its
 * trip is also captured at creation.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$24 implements SimpleHUD.SimpleHUDCallback {
    private final SubmitCarActivity arg$1;
    private final Trip arg$2;

    private SubmitCarActivity$$Lambda$24(SubmitCarActivity submitCarActivity, Trip trip) {
        this.arg$1 = submitCarActivity;
        this.arg$2 = trip;
    }

    private static SimpleHUD.SimpleHUDCallback get$Lambda(SubmitCarActivity activity, Trip trip) {
        return new SubmitCarActivity$$Lambda$24(activity, trip);
    }

    public static SimpleHUD.SimpleHUDCallback lambdaFactory$(SubmitCarActivity activity, Trip trip) {
        return new SubmitCarActivity$$Lambda$24(activity, trip);
    }

    @LambdaForm$Hidden
    @Override
    public void onSimpleHUDDismissed() {
        this.arg$1.resetAndRouteToTrip(this.arg$2);
    }
}
