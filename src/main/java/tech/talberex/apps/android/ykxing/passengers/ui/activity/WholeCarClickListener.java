/*
 * Sends clicks on the view it is set on to SubmitCarActivity.onWholeCarClick, together with that
 * view.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

final class WholeCarClickListener implements View.OnClickListener {
    /**
     * Strong reference: while the view holds this listener, the activity cannot be collected.
     */
    private final SubmitCarActivity activity;

    private WholeCarClickListener(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener get(SubmitCarActivity activity) {
        return new WholeCarClickListener(activity);
    }

    public static View.OnClickListener create(SubmitCarActivity activity) {
        return new WholeCarClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onWholeCarClick(view);
    }
}
