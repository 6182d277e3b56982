package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import rx.functions.Action1;

import tech.talberex.apps.android.ykxing.passengers.model.PrevPrice;

final class SubmitCarActivity$$Lambda$14 implements Action1 {
    private final SubmitCarActivity activity;

    private SubmitCarActivity$$Lambda$14(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static Action1 get(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$14(activity);
    }

    public static Action1 create(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$14(activity);
    }

    @Override
    public void call(Object value) {
        // Values must be PrevPrice. Anything else throws ClassCastException here, but null passes
        // the cast and reaches the activity as null.
        this.activity.onPrevPriceFetched((PrevPrice) value);
    }
}
