package tech.talberex.apps.android.ykxing.passengers.ui.decorations;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same offset on every side of each item, so grid cells are spaced evenly.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int mOffset;

    public ItemOffsetDecoration(Context context, @DimenRes int offsetRes) {
        mOffset = context.getResources().getDimensionPixelSize(offsetRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mOffset, mOffset, mOffset, mOffset);
    }
}
