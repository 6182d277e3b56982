package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.invoke.LambdaForm$Hidden;

import support.ui.cells.CellModel;

/**
 * Input callback for inputAirNo, bound to one cell and to the position captured when the dialog
 * was built.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$17 implements MaterialDialog.InputCallback {
    private final SubmitCarActivity arg$1;
    private final CellModel arg$2;
    private final int arg$3;

    private SubmitCarActivity$$Lambda$17(SubmitCarActivity submitCarActivity, CellModel cellModel, int cellPosition) {
        this.arg$1 = submitCarActivity;
        this.arg$2 = cellModel;
        this.arg$3 = cellPosition;
    }

    private static MaterialDialog.InputCallback get$Lambda(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        return new SubmitCarActivity$$Lambda$17(activity, cellModel, cellPosition);
    }

    public static MaterialDialog.InputCallback lambdaFactory$(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        return new SubmitCarActivity$$Lambda$17(activity, cellModel, cellPosition);
    }

    @LambdaForm$Hidden
    @Override
    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
        // The typed text goes on as a CharSequence. Nothing here trims it or converts it to a
        // String.
        this.arg$1.onAirNoInput(this.arg$2, this.arg$3, materialDialog, charSequence);
    }
}
