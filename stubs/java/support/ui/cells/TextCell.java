// Part of the stand-in for the support-ui library's cells (see CellsViewHolderFactory): a row with
// an optional icon, its text (or greyed hint), a value, a check mark and an arrow, and a divider.
package support.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import support.ui.adapters.EasyViewHolder;

public class TextCell extends EasyViewHolder<CellModel> {

    private final ImageView icon;
    private final TextView text;
    private final TextView value;
    private final TextView check;
    private final TextView arrow;
    private final View divider;

    public TextCell(Context context, ViewGroup parent) {
        super(new LinearLayout(context));
        LinearLayout root = (LinearLayout) itemView;
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFE8E8E8));
        background.addState(new int[0], new ColorDrawable(Color.WHITE));
        root.setBackgroundDrawable(background);

        int pad = CellsViewHolderFactory.dp(context, 16);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(CellsViewHolderFactory.dp(context, 48));
        row.setPadding(pad, 0, pad, 0);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int iconSize = CellsViewHolderFactory.dp(context, 24);
        icon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = pad;
        row.addView(icon, iconParams);

        text = textView(context, 16);
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        value = textView(context, 14);
        value.setTextColor(0xFF999999);
        row.addView(value);
        check = textView(context, 18);
        check.setText("\u2713");
        check.setTextColor(0xFFF06E4C);
        row.addView(check);
        arrow = textView(context, 22);
        arrow.setText("\u203A");
        arrow.setTextColor(0xFFBBBBBB);
        row.addView(arrow);
        for (View v : new View[]{value, check, arrow}) {
            ((LinearLayout.LayoutParams) v.getLayoutParams()).leftMargin = CellsViewHolderFactory.dp(context, 8);
        }

        divider = new View(context);
        divider.setBackgroundColor(0xFFE9E5E6);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private static TextView textView(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(0, CellsViewHolderFactory.dp(context, 12), 0, CellsViewHolderFactory.dp(context, 12));
        return view;
    }

    @Override
    public void bindTo(int position, CellModel cell) {
        icon.setImageDrawable(cell.drawable);
        icon.setVisibility(cell.drawable != null ? View.VISIBLE : View.GONE);
        if (cell.text == null && cell.hint != null) {
            text.setText(cell.hint);
            text.setTextColor(0xFF999999);
        } else {
            text.setText(cell.text);
            text.setTextColor(0xFF333333);
        }
        value.setText(cell.value);
        value.setVisibility(cell.value != null ? View.VISIBLE : View.GONE);
        check.setVisibility(cell.checked ? View.VISIBLE : View.GONE);
        arrow.setVisibility(cell.showArrowRight ? View.VISIBLE : View.GONE);

        // A group's last row has no divider: the gap below it draws the line.
        divider.setVisibility(cell.needDivider && !cell.bottom ? View.VISIBLE : View.GONE);
        ((LinearLayout.LayoutParams) divider.getLayoutParams()).leftMargin =
                CellsViewHolderFactory.dp(itemView.getContext(), cell.drawable != null ? 56 : 16);
        divider.requestLayout();

        itemView.setEnabled(cell.enabled);
    }
}
