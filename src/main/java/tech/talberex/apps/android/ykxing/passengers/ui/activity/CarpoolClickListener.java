/*
 * Routes a click on the view it is set on to SubmitCarActivity.onCarpoolClick, passing the clicked
 * view through unchanged; it keeps no state besides the activity it holds.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

final class CarpoolClickListener implements View.OnClickListener {
    /**
     * Strong reference: the activity stays reachable for as long as the view keeps this listener.
     */
    private final SubmitCarActivity activity;

    private CarpoolClickListener(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener get(SubmitCarActivity activity) {
        return new CarpoolClickListener(activity);
    }

    public static View.OnClickListener create(SubmitCarActivity activity) {
        return new CarpoolClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCarpoolClick(view);
    }
}
