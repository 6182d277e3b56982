package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

/**
 * Second initToolbar click listener. It forwards the clicked view to its own activity method,
 * separate from the first listener.
 */
final class SubmitCarActivity$$Lambda$3 implements View.OnClickListener {
    private final SubmitCarActivity activity;

    private SubmitCarActivity$$Lambda$3(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener get(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$3(activity);
    }

    public static View.OnClickListener create(SubmitCarActivity activity) {
        return new SubmitCarActivity$$Lambda$3(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.openTravel(view);
    }
}
