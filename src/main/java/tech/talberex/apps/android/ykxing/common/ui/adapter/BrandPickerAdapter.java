/*
 * Shows car brands in a RecyclerView, each row holding a brand name and, where a new initial
 * starts, a letter header taken from the pinyin of the name. The adapter copies the given brands
 * into its own list, and every bind, letter lookup and query reads that copy. Clicking a name
 * hands its Brands object to the hosting Context, which must implement OnBrandsItemClickListener.
 * getLetter and getPositionForSection let a letter index jump to the first row for a chosen
 * letter.
 */
package tech.talberex.apps.android.ykxing.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.common.R;
import tech.talberex.apps.android.ykxing.common.ui.interfaces.OnBrandsItemClickListener;
import tech.talberex.apps.android.ykxing.common.ui.model.Brands;
import tech.talberex.apps.android.ykxing.common.ui.utils.PinyinUtils;
import tech.talberex.apps.android.ykxing.common.ui.viewHolder.BrandPickerViewHolder;

public class BrandPickerAdapter extends RecyclerView.Adapter implements EasyViewHolder.OnItemClickListener{

    /**
     * Position 0 gets this type and every other position gets VIEW_TYPE_ALL, yet both inflate the
     * same layout and holder.
     */
    public static final int VIEW_TYPE_LOCATION = 0;
    public static final int VIEW_TYPE_ALL= 2;

    private Context mContext;
    private OnBrandsItemClickListener mOnItemClickListener;
    private ArrayList<Brands> mArrayList;

    public BrandPickerAdapter(Context context, List<Brands> brands) {
        mContext = context;
        // A Context that does not implement the listener makes this cast throw ClassCastException
        // when the adapter is built.
        mOnItemClickListener = (OnBrandsItemClickListener)context;
        // Copying into a new list means later changes to the caller's list do not reach the
        // adapter.
        mArrayList = new ArrayList<>();
        mArrayList.clear();
        mArrayList.addAll(brands);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_LOCATION:{
                View viewAll = LayoutInflater.from(mContext).inflate(R.layout.list_item_car_brand,
                        parent, false);
                holder = new BrandPickerViewHolder(mContext, viewAll);
            }
            break;
            case VIEW_TYPE_ALL: {
                View viewAll = LayoutInflater.from(mContext).inflate(R.layout.list_item_car_brand,
                        parent, false);
                holder = new BrandPickerViewHolder(mContext, viewAll);
            }
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BrandPickerViewHolder allViewHolder = (BrandPickerViewHolder) holder;

        if (position < mArrayList.size()) {
            allViewHolder.mBrandTextView.setText(mArrayList.get(position).name);

        }

        // A header shows only where the initial differs from the row above: for Audi, BMW, Benz,
        // row 1 shows B and row 2 hides it. Both branches set visibility because a recycled holder
        // keeps the state of the last row it showed.
        if (position >= 1 && position < mArrayList.size()) {
            String oldLetter = PinyinUtils.getFirstLetter(PinyinUtils.getPinYin(mArrayList.get(position -1).name));//取前位置
            String currentLetter = PinyinUtils.getFirstLetter(PinyinUtils.getPinYin(mArrayList.get(position).name));//取当前位置
            if (currentLetter.equals(oldLetter)) {
                allViewHolder.mLetterTextView.setVisibility(View.GONE);
            } else {
                allViewHolder.mLetterTextView.setVisibility(View.VISIBLE);
                allViewHolder.mLetterTextView.setText(currentLetter);
            }
        } else if (position < mArrayList.size()) {
            allViewHolder.mLetterTextView.setVisibility(View.VISIBLE);
            allViewHolder.mLetterTextView.setText(PinyinUtils.getFirstLetter(PinyinUtils.getPinYin(mArrayList.get(position).name)));
        }
        // The listener captures the position at bind time and sends the Brands found at that
        // index.
        allViewHolder.mBrandTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnItemClickListener.onBrandsItemClick(mArrayList.get(position));

            }
        });

    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Collects each distinct initial once, in the order it first appears; initials A, B, B, C give
     * A, B, C.
     */
    public ArrayList<String> getLetter(){
        ArrayList<String> letters = new ArrayList<>();
        for (int i = 0; i < mArrayList.size(); i++) {
            String name = mArrayList.get(i).name;
            String letter = PinyinUtils.getFirstLetter(PinyinUtils.getPinYin(name));
            if(!letters.contains(letter)) {
                letters.add(letter);
            }
        }
        return letters;
    }

    /**
     * Returns the index of the first row whose initial starts with section, skipping rows with a
     * null name, or -1 when none match.
     */
    public int getPositionForSection(char section) {
        for (int index = 0; index < mArrayList.size(); index++) {
            String name = mArrayList.get(index).name;
            if (name != null) {
                char firstChar = PinyinUtils.getFirstLetter(PinyinUtils.getPinYin(name)).charAt(0);
                if (firstChar == section) {
                    return index;
                }
            }
        }

        return -1;
    }

    @Override
    public int getItemViewType(int position) {

        int viewtype = VIEW_TYPE_ALL;
        switch (position) {
            case VIEW_TYPE_LOCATION:
                viewtype = VIEW_TYPE_LOCATION;
                break;

            default:
                break;
        }
        return viewtype;
    }

    /**
     * 返回拼音与传入名称相同的品牌名称
     *
     * @param commonName
     */
    public ArrayList<String> queryCommonName(String commonName) {
        ArrayList<String> lists = new ArrayList<>();
        // Matches on the whole pinyin string, so names that share a pinyin but use different
        // characters are all returned, duplicates included.
        String pinyin = PinyinUtils.getPinYin(commonName);
        for (int i = 0; i < mArrayList.size(); i++) {
            String name = mArrayList.get(i).name;
            String namePinyin = PinyinUtils.getPinYin(name);
            if(pinyin.equals(namePinyin)) {
                lists.add(name);
            }
        }
        return lists;
    }
    @Override
    public void onItemClick(int position, View v) {

    }
}
