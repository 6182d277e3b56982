package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

/**
 * Click listener for the setupCarType step. The clicked view is passed through unchanged, so the
 * target can tell which view fired.
 */
final class SubmitCarActivity$$Lambda$11 implements View.OnClickListener {
    private final SubmitCarActivity activity;

    private SubmitCarActivity$$Lambda$11(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener get(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$11(activity);
    }

    public static View.OnClickListener create(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$11(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCarpoolClick(view);
    }
}
