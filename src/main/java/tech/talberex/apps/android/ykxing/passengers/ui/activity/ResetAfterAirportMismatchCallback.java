/*
 * When a SimpleHUD notice is dismissed, calls SubmitCarActivity.resetLocationAfterMismatch. It
 * passes no arguments and keeps only the activity, so the effect depends on the activity's state
 * at dismissal time.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import work.wanghao.simplehud.SimpleHUD;

final class ResetAfterAirportMismatchCallback implements SimpleHUD.SimpleHUDCallback {
    private final SubmitCarActivity activity;

    private ResetAfterAirportMismatchCallback(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static SimpleHUD.SimpleHUDCallback get(SubmitCarActivity activity) {
        return new ResetAfterAirportMismatchCallback(activity);
    }

    public static SimpleHUD.SimpleHUDCallback create(SubmitCarActivity activity) {
        return new ResetAfterAirportMismatchCallback(activity);
    }

    @Override
    public void onSimpleHUDDismissed() {
        // Same target as the outset-mismatch callback: both mismatch cases end in the one reset
        // method.
        this.activity.resetLocationAfterMismatch();
    }
}
