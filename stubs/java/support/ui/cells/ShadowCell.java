// Part of the stand-in for the support-ui library's cells (see CellsViewHolderFactory): the grey
// gap between groups of rows, with a line on the side that meets the rows.
package support.ui.cells;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import support.ui.adapters.EasyViewHolder;

public class ShadowCell extends EasyViewHolder<CellModel> {

    private final View line;

    public ShadowCell(Context context, ViewGroup parent) {
        super(new FrameLayout(context));
        itemView.setOnClickListener(null);
        itemView.setClickable(false);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CellsViewHolderFactory.dp(context, 12)));
        itemView.setBackgroundColor(0xFFF2F2F2);
        line = new View(context);
        line.setBackgroundColor(0xFFE0E0E0);
        ((FrameLayout) itemView).addView(line, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void bindTo(int position, CellModel value) {
        // A top gap meets the rows below it, a bottom gap the rows above it.
        ((FrameLayout.LayoutParams) line.getLayoutParams()).gravity =
                value.type == CellModel.SHADOW_BOTTOM ? Gravity.TOP : Gravity.BOTTOM;
        line.requestLayout();
    }
}
