/*
 * Lists car types by name in a RecyclerView and reports a tapped name to the hosting Context. The
 * constructor copies the given Brands into its own list, so the rows reflect that list as it stood
 * at construction. The Context must implement OnCarsItemClickListener, or the cast throws
 * ClassCastException.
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
import tech.talberex.apps.android.ykxing.common.ui.interfaces.OnCarsItemClickListener;
import tech.talberex.apps.android.ykxing.common.ui.model.Brands;
import tech.talberex.apps.android.ykxing.common.ui.viewHolder.CarsViewHolder;

public class CarsAdapter extends RecyclerView.Adapter implements EasyViewHolder.OnItemClickListener {


    public static final int VIEW_CARS = 0;

    private Context mContext;
    private OnCarsItemClickListener mClickListener;
    private ArrayList<Brands> mCarsList;




    public CarsAdapter(Context context, ArrayList<Brands> cars){
        mContext = context;
        mClickListener = (OnCarsItemClickListener)context;
        mCarsList = new ArrayList<>();
        mCarsList.clear();
        mCarsList.addAll(cars);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        RecyclerView.ViewHolder holder = null;

        // Only VIEW_CARS is handled here, and getItemViewType returns nothing else.
        switch (viewType) {
            case VIEW_CARS:{

                View viewAll = LayoutInflater.from(mContext).inflate(R.layout.list_item_cars,
                        parent, false);
                holder = new CarsViewHolder(mContext, viewAll);
            }break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        CarsViewHolder allViewHolder = (CarsViewHolder)holder;
        // The bounds check guards only the text; the click listener below is attached either way.
        if (position < mCarsList.size()) {
            allViewHolder.cars.setText(mCarsList.get(position).name);

        }
        // The click sends only the name string, not the Brands object, looked up by the position
        // captured at bind time.
        allViewHolder.cars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mClickListener.onCarClick(mCarsList.get(position).name);


            }
        });



    }

    @Override
    public int getItemViewType(int position) {

        // Every position maps to VIEW_CARS, because the default branch leaves the initial value
        // unchanged.
        int viewtype = VIEW_CARS;
        switch (position) {
            case VIEW_CARS:
                viewtype = VIEW_CARS;
                break;

            default:
                break;
        }
        return viewtype;
    }

    @Override
    public int getItemCount() {
        return mCarsList.size();
    }

    @Override
    public void onItemClick(int position, View v) {

    }
}
