package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.lang.invoke.LambdaForm$Hidden;

import support.ui.cells.CellModel;

/**
 * Time listener chained after a date pick. It carries the date already chosen plus the target
 * cell, so the activity receives date and time together in one call.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$20 implements TimePickerDialog.OnTimeSetListener {
    private final SubmitCarActivity arg$1;
    private final int arg$2;
    private final int arg$3;
    private final int arg$4;
    private final CellModel arg$5;
    private final int arg$6;

    private SubmitCarActivity$$Lambda$20(SubmitCarActivity submitCarActivity, int year, int monthOfYear, int dayOfMonth, CellModel cellModel, int cellPosition) {
        this.arg$1 = submitCarActivity;
        this.arg$2 = year;
        this.arg$3 = monthOfYear;
        this.arg$4 = dayOfMonth;
        this.arg$5 = cellModel;
        this.arg$6 = cellPosition;
    }

    private static TimePickerDialog.OnTimeSetListener get$Lambda(SubmitCarActivity activity, int year, int monthOfYear, int dayOfMonth, CellModel cellModel, int cellPosition) {
        return new SubmitCarActivity$$Lambda$20(activity, year, monthOfYear, dayOfMonth, cellModel, cellPosition);
    }

    public static TimePickerDialog.OnTimeSetListener lambdaFactory$(SubmitCarActivity activity, int year, int monthOfYear, int dayOfMonth, CellModel cellModel, int cellPosition) {
        return new SubmitCarActivity$$Lambda$20(activity, year, monthOfYear, dayOfMonth, cellModel, cellPosition);
    }

    @LambdaForm$Hidden
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
        // The three int date fields share one type, so reordering them would still compile. They
        // must reach the activity as year, month, day, then cell model, position and the picked
        // time.
        this.arg$1.onDepartureTimeSet(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, radialPickerLayout, hourOfDay, minute, second);
    }
}
