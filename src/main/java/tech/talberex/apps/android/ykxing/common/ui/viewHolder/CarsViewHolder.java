/*
 * Holds the single model-name text view of one car row. It is found once at creation, so each bind
 * only sets its text.
 */
package tech.talberex.apps.android.ykxing.common.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tech.talberex.apps.android.ykxing.common.R;

/**
 * Row of list_item_cars: one car model name.
 */
public class CarsViewHolder extends RecyclerView.ViewHolder {

    public TextView cars;

    public CarsViewHolder(Context context, View itemView) {
        super(itemView);
        cars = (TextView) itemView.findViewById(R.id.tv_cars);
    }
}
