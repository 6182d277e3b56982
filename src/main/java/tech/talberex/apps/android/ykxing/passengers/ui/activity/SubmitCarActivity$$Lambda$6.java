package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import rx.functions.Action0;

/**
 * No value is passed, so submitCar gets only the signal that this step ran. It carries no result.
 */
final class SubmitCarActivity$$Lambda$6 implements Action0 {
    private final SubmitCarActivity activity;

    private SubmitCarActivity$$Lambda$6(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static Action0 get(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$6(activity);
    }

    public static Action0 create(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$6(activity);
    }

    @Override
    public void call() {
        this.activity.showStatusLoading();
    }
}
