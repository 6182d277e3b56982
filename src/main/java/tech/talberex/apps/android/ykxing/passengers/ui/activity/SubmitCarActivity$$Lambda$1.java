package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import work.wanghao.simplehud.SimpleHUD;

/**
 * Forwards the HUD's dismissal to the activity's initData step. Keeps a strong reference to the
 * activity for as long as this callback is held.
 */
final class SubmitCarActivity$$Lambda$1 implements SimpleHUD.SimpleHUDCallback {
    private final SubmitCarActivity activity;

    private SubmitCarActivity$$Lambda$1(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static SimpleHUD.SimpleHUDCallback get(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$1(activity);
    }

    public static SimpleHUD.SimpleHUDCallback create(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$1(activity);
    }

    @Override
    public void onSimpleHUDDismissed() {
        this.activity.finishWithoutLocation();
    }
}
