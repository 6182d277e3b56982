package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.lang.invoke.LambdaForm$Hidden;

import support.ui.cells.CellModel;

/**
 * Date listener bound to one cell for pickDate. The cell model and its position are captured at
 * build time and are not looked up again when the date is set.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$16 implements DatePickerDialog.OnDateSetListener {
    private final SubmitCarActivity arg$1;
    private final CellModel arg$2;
    private final int arg$3;

    private SubmitCarActivity$$Lambda$16(SubmitCarActivity submitCarActivity, CellModel cellModel, int cellPosition) {
        this.arg$1 = submitCarActivity;
        this.arg$2 = cellModel;
        this.arg$3 = cellPosition;
    }

    private static DatePickerDialog.OnDateSetListener get$Lambda(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        return new SubmitCarActivity$$Lambda$16(activity, cellModel, cellPosition);
    }

    public static DatePickerDialog.OnDateSetListener lambdaFactory$(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        return new SubmitCarActivity$$Lambda$16(activity, cellModel, cellPosition);
    }

    @LambdaForm$Hidden
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is forwarded as received. This picker reports it zero-based, as Calendar
        // does, so March arrives as 2.
        this.arg$1.onDepartureDateSet(this.arg$2, this.arg$3, datePickerDialog, year, monthOfYear, dayOfMonth);
    }
}
