package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import work.wanghao.simplehud.SimpleHUD;

/**
 * Runs the second onActivityResult follow-up when its HUD closes. It targets a different activity
 * method than the first HUD callback.
 */
final class SubmitCarActivity$$Lambda$19 implements SimpleHUD.SimpleHUDCallback {
    private final SubmitCarActivity activity;

    private SubmitCarActivity$$Lambda$19(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static SimpleHUD.SimpleHUDCallback get(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$19(activity);
    }

    public static SimpleHUD.SimpleHUDCallback create(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$19(activity);
    }

    @Override
    public void onSimpleHUDDismissed() {
        this.activity.resetLocationAfterAirportMismatch();
    }
}
