/*
 * Handles a tap on an item in an EasyViewHolder-based list by calling
 * SubmitCarActivity.onPeopleNumChosen. The call carries two positions: the cell position fixed at
 * creation and the position of the tapped item. The cell model is also captured, so the activity
 * gets the cell that goes with the choice.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import support.ui.adapters.EasyViewHolder;
import support.ui.cells.CellModel;

final class PeopleNumChosenListener implements EasyViewHolder.OnItemClickListener {
    private final SubmitCarActivity activity;
    private final CellModel cellModel;
    private final int cellPosition;

    private PeopleNumChosenListener(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        this.activity = activity;
        this.cellModel = cellModel;
        this.cellPosition = cellPosition;
    }

    private static EasyViewHolder.OnItemClickListener get(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        return new PeopleNumChosenListener(activity, cellModel, cellPosition);
    }

    public static EasyViewHolder.OnItemClickListener create(SubmitCarActivity activity, CellModel cellModel, int cellPosition) {
        return new PeopleNumChosenListener(activity, cellModel, cellPosition);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Example: if created for the cell at 2, a tap on the item at 3 calls
        // onPeopleNumChosen(cellModel, 2, 3, view). The first number comes from creation and the
        // second from the click, so their order matters.
        this.activity.onPeopleNumChosen(this.cellModel, this.cellPosition, position, view);
    }
}
