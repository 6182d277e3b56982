/*
 * Passes each value from an RxJava stream to SubmitCarActivity.onSubmitClick after casting it to
 * Void.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import rx.functions.Action1;

final class SubmitClickAction implements Action1 {
    private final SubmitCarActivity activity;

    private SubmitClickAction(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static Action1 get(SubmitCarActivity activity) {
        return new SubmitClickAction(activity);
    }

    public static Action1 create(SubmitCarActivity activity) {
        return new SubmitClickAction(activity);
    }

    @Override
    public void call(Object value) {
        // Void has no instances, so null is the only value this cast lets through; anything else
        // throws ClassCastException.
        this.activity.onSubmitClick((Void) value);
    }
}
