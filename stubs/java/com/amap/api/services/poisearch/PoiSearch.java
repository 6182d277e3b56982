// Stand-in for the AMap search SDK's PoiSearch, which no registry here serves: written from this
// app's calls. Its server is out of reach, so keyword search runs over the place list.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/** Keyword search: places whose name or address contains the keyword, within the query's city. */
public class PoiSearch {

    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        /** category: a place type (airport, railway, bus, poi) or "" for any; city: "" for the whole country. */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread through onPoiSearched; an empty keyword is refused. */
    public void searchPOIAsyn() {
        PlaceList.searchAsync(this::search, result -> {
            if (listener != null) {
                listener.onPoiSearched(result,
                        result == null ? PlaceList.CODE_NO_RESULT : PlaceList.CODE_SUCCESS);
            }
        });
    }

    private PoiResult search() {
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        if (keyword.isEmpty()) {
            return null;
        }
        boolean anyCity = !query.cityLimit || TextUtils.isEmpty(query.city);
        ArrayList<PoiItem> page = new ArrayList<>();
        int skip = query.pageNum * query.pageSize;
        for (PlaceList.Place place : PlaceList.get().places) {
            boolean matches = (anyCity || PlaceList.sameCity(place.city, query.city))
                    && (TextUtils.isEmpty(query.category) || query.category.equals(place.type))
                    && (contains(place.name, keyword) || contains(place.address, keyword));
            if (matches && skip-- <= 0 && page.size() < query.pageSize) {
                page.add(place.toPoiItem());
            }
        }
        return new PoiResult(page);
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }
}
