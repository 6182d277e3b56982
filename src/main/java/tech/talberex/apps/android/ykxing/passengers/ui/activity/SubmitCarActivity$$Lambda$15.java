package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import support.ui.adapters.EasyViewHolder;
import support.ui.cells.CellModel;

/**
 * Item-click listener bound to one cell of the ChooseNumForCar step. The cell is captured when the
 * listener is built, not looked up on click.
 */
final /* synthetic */ class SubmitCarActivity$$Lambda$15 implements EasyViewHolder.OnItemClickListener {
    private final SubmitCarActivity arg$1;
    private final CellModel arg$2;
    private final int arg$3;

    private SubmitCarActivity$$Lambda$15(SubmitCarActivity submitCarActivity, CellModel cellModel, int cellPosition) {
        this.arg$1 = submitCarActivity;
        this.arg$2 = cellModel;
        this.arg$3 = cellPosition;
    }

    private static EasyViewHolder.OnItemClickListener get$Lambda(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        return new SubmitCarActivity$$Lambda$15(activity, cellModel, cellPosition);
    }

    public static EasyViewHolder.OnItemClickListener lambdaFactory$(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        return new SubmitCarActivity$$Lambda$15(activity, cellModel, cellPosition);
    }

    @LambdaForm$Hidden
    @Override
    public void onItemClick(int position, View view) {
        // The captured cell position is fixed, while position comes from the click, so the two
        // indices may differ. They are forwarded in this order.
        this.arg$1.onPeopleNumChosen(this.arg$2, this.arg$3, position, view);
    }
}
