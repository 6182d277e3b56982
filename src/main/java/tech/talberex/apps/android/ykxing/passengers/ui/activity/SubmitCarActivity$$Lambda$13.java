package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import rx.functions.Action0;

/**
 * Takes no value, so it only signals that this fetchPrevPrice step was reached. It carries no
 * price or result.
 */
final class SubmitCarActivity$$Lambda$13 implements Action0 {
    private final SubmitCarActivity activity;

    private SubmitCarActivity$$Lambda$13(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static Action0 get(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$13(activity);
    }

    public static Action0 create(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$13(activity);
    }

    @Override
    public void call() {
        this.activity.showPriceLoading();
    }
}
