/*
 * Receives a value from an RxJava stream, casts it to PrevPrice and passes it to
 * SubmitCarActivity.onPrevPriceFetched.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import rx.functions.Action1;

import tech.talberex.apps.android.ykxing.passengers.model.PrevPrice;

final class PrevPriceFetchedAction implements Action1 {
    private final SubmitCarActivity activity;

    private PrevPriceFetchedAction(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static Action1 get(SubmitCarActivity activity) {
        return new PrevPriceFetchedAction(activity);
    }

    public static Action1 create(SubmitCarActivity activity) {
        return new PrevPriceFetchedAction(activity);
    }

    @Override
    public void call(Object value) {
        // With a raw Action1 the type is checked only by this cast: any other type throws
        // ClassCastException here, and null is passed on as null.
        this.activity.onPrevPriceFetched((PrevPrice) value);
    }
}
