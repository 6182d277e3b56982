/*
 * Holds the swatch image and the name text of one colour row. Both are found once when the holder
 * is created, so binding the row only sets the picture and the text.
 */
package tech.talberex.apps.android.ykxing.common.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tech.talberex.apps.android.ykxing.common.R;

/**
 * Row of list_item_color: a colour swatch and its name.
 */
public class ColorViewHolder extends RecyclerView.ViewHolder {

    public ImageView colorImageView;
    public TextView colorTextView;

    public ColorViewHolder(Context context, View itemView) {
        super(itemView);
        colorImageView = (ImageView) itemView.findViewById(R.id.iv_color);
        colorTextView = (TextView) itemView.findViewById(R.id.tv_color);
    }
}
