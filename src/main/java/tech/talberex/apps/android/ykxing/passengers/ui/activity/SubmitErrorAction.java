/*
 * Routes each Throwable that an Rx stream reports to SubmitCarActivity.onSubmitStatusError, so the
 * activity decides how a failed submit-status request is shown.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import rx.functions.Action1;

final class SubmitErrorAction implements Action1<Throwable> {
    private final SubmitCarActivity activity;

    private SubmitErrorAction(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static Action1<Throwable> get(SubmitCarActivity activity) {
        return new SubmitErrorAction(activity);
    }

    /**
     * The raw Action1 return lets the caller pass it as an error callback without generic type
     * checks.
     */
    public static Action1 create(SubmitCarActivity activity) {
        return get(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.onSubmitStatusError(throwable);
    }
}
