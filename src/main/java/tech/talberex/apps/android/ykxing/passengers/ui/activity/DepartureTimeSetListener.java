/*
 * Completes a two-step date-then-time pick. The date parts captured at creation are combined with
 * the hour, minute and second from the time picker. All of them go to
 * SubmitCarActivity.onDepartureTimeSet, along with the cell model and position, so the activity
 * gets the whole departure moment in one call.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import support.ui.cells.CellModel;

final class DepartureTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final SubmitCarActivity activity;
    private final int year;
    private final int monthOfYear;
    /**
     * Date parts are stored exactly as given to create and are never checked, so whatever month
     * numbering the caller used reaches the activity unchanged.
     */
    private final int dayOfMonth;
    private final CellModel cellModel;
    private final int cellPosition;

    private DepartureTimeSetListener(SubmitCarActivity activity, int year, int monthOfYear, int dayOfMonth, CellModel cellModel, int cellPosition) {
        this.activity = activity;
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
        this.cellModel = cellModel;
        this.cellPosition = cellPosition;
    }

    private static TimePickerDialog.OnTimeSetListener get(SubmitCarActivity activity, int year, int monthOfYear, int dayOfMonth, CellModel cellModel, int cellPosition) {
        return new DepartureTimeSetListener(activity, year, monthOfYear, dayOfMonth, cellModel, cellPosition);
    }

    public static TimePickerDialog.OnTimeSetListener create(SubmitCarActivity activity, int year, int monthOfYear, int dayOfMonth, CellModel cellModel, int cellPosition) {
        return new DepartureTimeSetListener(activity, year, monthOfYear, dayOfMonth, cellModel, cellPosition);
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
        // Example: after a pick of 9 hours, 30 minutes and 0 seconds, one call carries the three
        // stored date parts, the cell, its position, the layout and 9, 30, 0, in that order.
        this.activity.onDepartureTimeSet(this.year, this.monthOfYear, this.dayOfMonth, this.cellModel, this.cellPosition, radialPickerLayout, hourOfDay, minute, second);
    }
}
