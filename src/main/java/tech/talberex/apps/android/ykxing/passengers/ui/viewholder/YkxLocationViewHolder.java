/*
 * Shows one location per row by writing its name into a single text view. The view is bound once
 * in the constructor, and each bindTo replaces the text, so a recycled row does not keep an old
 * name.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.model.Location;

public class YkxLocationViewHolder extends EasyViewHolder<Location> {
    @Bind(R.id.text) TextView mText;

    public YkxLocationViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_ykx_location);
        ButterKnife.bind(this, itemView);
    }

    @Override public void bindTo(int position, Location value) {
        mText.setText(value.name);
    }
}
