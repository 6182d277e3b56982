/*
 * Holds the two text views of one brand row. They are found once when the holder is made, so
 * binding can set the letter header and the brand name without searching the row again.
 */
package tech.talberex.apps.android.ykxing.common.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tech.talberex.apps.android.ykxing.common.R;

/**
 * Row of list_item_car_brand: a letter header over a brand name.
 */
public class BrandPickerViewHolder extends RecyclerView.ViewHolder {

    public TextView mLetterTextView;
    public TextView mBrandTextView;

    public BrandPickerViewHolder(Context context, View itemView) {
        super(itemView);
        mLetterTextView = (TextView) itemView.findViewById(R.id.tv_letter);
        mBrandTextView = (TextView) itemView.findViewById(R.id.tv_brand);
    }
}
