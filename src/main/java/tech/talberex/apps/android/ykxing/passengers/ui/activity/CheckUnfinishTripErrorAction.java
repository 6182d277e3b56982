/*
 * Adapts an RxJava callback to SubmitCarActivity by casting each emitted value to Throwable before
 * handing it to the activity; it stores only the activity.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import rx.functions.Action1;

/**
 * Error action that feeds the activity's onUnfinishTripCheckError.
 */
final class CheckUnfinishTripErrorAction implements Action1 {
    private final SubmitCarActivity activity;

    private CheckUnfinishTripErrorAction(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static Action1 get(SubmitCarActivity activity) {
        return new CheckUnfinishTripErrorAction(activity);
    }

    public static Action1 create(SubmitCarActivity activity) {
        return new CheckUnfinishTripErrorAction(activity);
    }

    @Override
    public void call(Object value) {
        // Action1 is used as a raw type, so this run-time cast is the only type check. A value
        // that is not a Throwable throws ClassCastException instead of reaching the activity,
        // while null passes through as null.
        this.activity.onUnfinishTripCheckError((Throwable) value);
    }
}
