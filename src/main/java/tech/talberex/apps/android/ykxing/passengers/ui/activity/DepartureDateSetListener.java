/*
 * Forwards the date chosen in a material date picker to SubmitCarActivity.onDepartureDateSet,
 * together with the dialog and the cell model and position bound when the listener was made. Year,
 * month and day are passed on exactly as the picker reports them, with no conversion.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import support.ui.cells.CellModel;

final class DepartureDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final SubmitCarActivity activity;
    private final CellModel cellModel;
    /**
     * Final and fixed at creation, like cellModel, so the listener reports the position the cell
     * had when the picker was set up.
     */
    private final int cellPosition;

    private DepartureDateSetListener(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        this.activity = activity;
        this.cellModel = cellModel;
        this.cellPosition = cellPosition;
    }

    private static DatePickerDialog.OnDateSetListener get(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        return new DepartureDateSetListener(activity, cellModel, cellPosition);
    }

    public static DatePickerDialog.OnDateSetListener create(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        return new DepartureDateSetListener(activity, cellModel, cellPosition);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        this.activity.onDepartureDateSet(this.cellModel, this.cellPosition, datePickerDialog, year, monthOfYear, dayOfMonth);
    }
}
