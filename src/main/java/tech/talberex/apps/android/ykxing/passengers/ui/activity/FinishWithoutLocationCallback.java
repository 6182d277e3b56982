package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import work.wanghao.simplehud.SimpleHUD;

/**
 * Forwards the HUD's dismissal to the activity's finishWithoutLocation. Keeps a strong reference
 * to the activity for as long as this callback is held.
 */
final class FinishWithoutLocationCallback implements SimpleHUD.SimpleHUDCallback {
    private final SubmitCarActivity activity;

    private FinishWithoutLocationCallback(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static SimpleHUD.SimpleHUDCallback get(SubmitCarActivity activity) {
        return new FinishWithoutLocationCallback(activity);
    }

    public static SimpleHUD.SimpleHUDCallback create(SubmitCarActivity activity) {
        return new FinishWithoutLocationCallback(activity);
    }

    @Override
    public void onSimpleHUDDismissed() {
        this.activity.finishWithoutLocation();
    }
}
