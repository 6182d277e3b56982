/*
 * Shows colour choices in a RecyclerView, each row an image and a name taken from a Brands item,
 * and passes the tapped name to the hosting Context. The items are copied into the adapter's own
 * list at construction. The Context must implement OnColorClickListener, or the constructor's cast
 * throws ClassCastException.
 */
package tech.talberex.apps.android.ykxing.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.common.R;
import tech.talberex.apps.android.ykxing.common.ui.interfaces.OnColorClickListener;
import tech.talberex.apps.android.ykxing.common.ui.model.Brands;
import tech.talberex.apps.android.ykxing.common.ui.viewHolder.ColorViewHolder;

public class ColorAdapter extends RecyclerView.Adapter implements EasyViewHolder.OnItemClickListener {

    public static final int VIEW_COLOR = 0;

    private Context mContext;
    private OnColorClickListener mClickListener;
    private ArrayList<Brands> mColorList;



    public ColorAdapter(Context context, ArrayList<Brands> color){
        mContext = context;
        mClickListener = (OnColorClickListener)context;
        mColorList = new ArrayList<>();
        mColorList.clear();
        mColorList.addAll(color);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case VIEW_COLOR:{

                View viewAll = LayoutInflater.from(mContext).inflate(R.layout.list_item_color,
                        parent, false);
                holder = new ColorViewHolder(mContext, viewAll);
            }break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder allViewHolder = (ColorViewHolder)holder;

        if (position < mColorList.size()) {
            // The id field is used here as a drawable resource id, so each item's id must name an
            // image resource.
            allViewHolder.colorImageView.setImageResource(mColorList.get(position).id);
            allViewHolder.colorTextView.setText(mColorList.get(position).name);

        }


        // Only the text is clickable, and tapping the image does nothing; the callback gets the
        // name at the position captured when the row was bound.
        allViewHolder.colorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mClickListener.onColorClick(mColorList.get(position).name);


            }
        });

    }

    @Override
    public int getItemViewType(int position) {

        // All positions return VIEW_COLOR, the only type onCreateViewHolder handles.
        int viewtype = VIEW_COLOR;
        switch (position) {
            case VIEW_COLOR:
                viewtype = VIEW_COLOR;
                break;

            default:
                break;
        }
        return viewtype;
    }

    @Override
    public int getItemCount() {
        return mColorList.size();
    }
    @Override
    public void onItemClick(int position, View v) {

    }
}
