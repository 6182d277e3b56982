/*
 * Sends clicks on its view to SubmitCarActivity.finishFromNavigation with the clicked view. It
 * holds only a strong reference to the activity, kept for as long as the view keeps the listener.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

final class FinishFromNavigationListener implements View.OnClickListener {
    private final SubmitCarActivity activity;

    private FinishFromNavigationListener(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener get(SubmitCarActivity activity) {
        return new FinishFromNavigationListener(activity);
    }

    /**
     * Public factory; the constructor is private, so listeners are built from outside through
     * here.
     */
    public static View.OnClickListener create(SubmitCarActivity activity) {
        return new FinishFromNavigationListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.finishFromNavigation(view);
    }
}
