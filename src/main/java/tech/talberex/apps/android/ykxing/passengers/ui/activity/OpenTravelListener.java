/*
 * Forwards clicks on the view it is set on to SubmitCarActivity.openTravel, passing the view; the
 * only state is the activity reference.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

final class OpenTravelListener implements View.OnClickListener {
    private final SubmitCarActivity activity;

    private OpenTravelListener(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener get(SubmitCarActivity activity) {
        return new OpenTravelListener(activity);
    }

    /**
     * The only way to build one from outside, since the constructor is private; each call makes a
     * new listener.
     */
    public static View.OnClickListener create(SubmitCarActivity activity) {
        return new OpenTravelListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.openTravel(view);
    }
}
