/*
 * Wraps SubmitCarActivity.showPriceLoading as an RxJava Action0, so it can run at a stream step
 * that supplies no value. Each call simply forwards to the activity.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import rx.functions.Action0;

final class ShowPriceLoadingAction implements Action0 {
    private final SubmitCarActivity activity;

    private ShowPriceLoadingAction(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static Action0 get(SubmitCarActivity activity) {
        return new ShowPriceLoadingAction(activity);
    }

    public static Action0 create(SubmitCarActivity activity) {
        return new ShowPriceLoadingAction(activity);
    }

    @Override
    public void call() {
        this.activity.showPriceLoading();
    }
}
