/*
 * Runs SubmitCarActivity.resetLocationAfterMismatch once the SimpleHUD reports it was dismissed,
 * not when it is shown, so the reset happens after the notice goes away.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import work.wanghao.simplehud.SimpleHUD;

final class ResetAfterOutsetMismatchCallback implements SimpleHUD.SimpleHUDCallback {
    private final SubmitCarActivity activity;

    private ResetAfterOutsetMismatchCallback(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static SimpleHUD.SimpleHUDCallback get(SubmitCarActivity activity) {
        return new ResetAfterOutsetMismatchCallback(activity);
    }

    public static SimpleHUD.SimpleHUDCallback create(SubmitCarActivity activity) {
        return new ResetAfterOutsetMismatchCallback(activity);
    }

    @Override
    public void onSimpleHUDDismissed() {
        // Behaves exactly like the airport-mismatch callback. A change to the reset itself affects
        // both paths, because they share this activity method.
        this.activity.resetLocationAfterMismatch();
    }
}
