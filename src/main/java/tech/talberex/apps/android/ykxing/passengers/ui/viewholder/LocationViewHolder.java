/*
 * A list row for one AMap point of interest, showing its title and its snippet in two text views
 * bound in the constructor.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.passengers.R;

public class LocationViewHolder extends EasyViewHolder<PoiItem> {

    @Bind(R.id.text)
    TextView mText;
    @Bind(R.id.summary)
    TextView mSummary;

    public LocationViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_location);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Both views are overwritten on each bind, so a reused row never keeps the text of the point
     * it showed before.
     */
    @Override
    public void bindTo(int position, PoiItem value) {
        mText.setText(value.getTitle());
        mSummary.setText(value.getSnippet());
    }
}
