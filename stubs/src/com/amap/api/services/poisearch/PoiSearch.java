/*
 * Stand-in for the AMap search SDK's PoiSearch over stubs/data/poi.json: the places of the query's city (its
 * name, with or without the trailing 市, or its city code; "" = everywhere) whose name, address, district or
 * city contains the keyword (case ignored), in file order, paged by pageSize with pageNum counted from 0.
 * Answers rCode 1000 on the main thread; an empty keyword answers 1901 (invalid parameter) and no result.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Locale;

public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The whole search runs inside this posted task on the main thread, whereas AMap's
        // asynchronous search queries its servers off the main thread and only calls back on it.
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (query.keyword == null || query.keyword.trim().isEmpty()) {
                listener.onPoiSearched(null, 1901);
                return;
            }
            String keyword = query.keyword.trim().toLowerCase(Locale.ROOT);
            String city = query.city == null ? "" : query.city.trim();
            ArrayList<PoiItem> page = new ArrayList<>();
            int skip = query.pageNum * query.pageSize;
            for (PoiItem poi : PoiData.all()) {
                boolean inCity = city.isEmpty() || city.equals(poi.getCityCode()) || city.equals(poi.getCityName())
                        || (city + "市").equals(poi.getCityName());
                String text = (poi.getTitle() + poi.getSnippet() + poi.getAdName() + poi.getCityName())
                        .toLowerCase(Locale.ROOT);
                if (inCity && text.contains(keyword)) {
                    if (skip > 0) {
                        skip--;
                    } else if (page.size() < query.pageSize) {
                        page.add(poi);
                    }
                }
            }
            listener.onPoiSearched(new PoiResult(query, page), 1000);
        });
    }

    public static class Query {
        final String keyword, city;
        int pageSize = 20, pageNum;

        /**
         * The type argument is ignored here, unlike AMap, which uses it to limit results to that
         * place category.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
