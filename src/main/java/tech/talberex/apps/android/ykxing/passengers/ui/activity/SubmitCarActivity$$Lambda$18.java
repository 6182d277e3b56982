package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import work.wanghao.simplehud.SimpleHUD;

/**
 * Runs the first of two onActivityResult follow-ups when its HUD closes. Each HUD gets its own
 * callback, so the follow-ups stay separate.
 */
final class SubmitCarActivity$$Lambda$18 implements SimpleHUD.SimpleHUDCallback {
    private final SubmitCarActivity activity;

    private SubmitCarActivity$$Lambda$18(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static SimpleHUD.SimpleHUDCallback get(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$18(activity);
    }

    public static SimpleHUD.SimpleHUDCallback create(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$18(activity);
    }

    @Override
    public void onSimpleHUDDismissed() {
        this.activity.resetLocationAfterOutsetMismatch();
    }
}
