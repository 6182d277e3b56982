/*
 * Passes text typed into a MaterialDialog input field to SubmitCarActivity.onAirNoInput. It adds
 * the cell model and list position fixed when the callback was built, so the activity receives the
 * text together with the cell it belongs to.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import com.afollestad.materialdialogs.MaterialDialog;

import support.ui.cells.CellModel;

final class AirNoInputCallback implements MaterialDialog.InputCallback {
    private final SubmitCarActivity activity;
    private final CellModel cellModel;
    /**
     * Copied once at creation and final. If the cell later moves in the list, this still reports
     * the position it had when the dialog was set up.
     */
    private final int cellPosition;

    private AirNoInputCallback(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        this.activity = activity;
        this.cellModel = cellModel;
        this.cellPosition = cellPosition;
    }

    private static MaterialDialog.InputCallback get(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        return new AirNoInputCallback(activity, cellModel, cellPosition);
    }

    public static MaterialDialog.InputCallback create(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        return new AirNoInputCallback(activity, cellModel, cellPosition);
    }

    @Override
    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
        this.activity.onAirNoInput(this.cellModel, this.cellPosition, materialDialog, charSequence);
    }
}
