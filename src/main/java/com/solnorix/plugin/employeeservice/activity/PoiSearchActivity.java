/*
 * Lets the user pick a place within a city, either by keyword search or from a short history list,
 * and returns it to the caller as a PoiResult under "poi_result" with RESULT_OK. Each submit or
 * text change in the search bar goes through searchKeyword, which stores the keyword and starts a
 * fresh page-0 asynchronous search; reaching the list footer calls searchPoi(false) for the next
 * page. The fields keyword, query and pageNum are shared between these calls and the search
 * callback, which drops any answer whose query is no longer the latest. Picking any place moves it
 * to the front of the stored history before the screen finishes.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.admin.commons.listener.ThrottledItemClickListener;
import com.solnorix.admin.commons.util.StringUtils;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.employeeservice.entity.PoiResult;
import com.solnorix.plugin.employeeservice.helper.GeocodeChecker;
import com.solnorix.plugin.employeeservice.helper.SearchHistoryCache;
import com.solnorix.plugin.employeeservice.view.searchBar.SearchBar;
import com.solnorix.plugin.employeeservice.view.searchBar.SearchListener;
import com.solnorix.plugin.employeeservice.view.searchBar.TextChangeListener;
import com.solnorix.plugincommons.widget.WrapHeightGridView;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PoiSearchActivity extends BaseAdminPluginActivity {
    /**
     * Replaced in parseIntentExtras by the "city_code" extra, which start puts on the intent.
     */
    private String cityCode = "028";
    private TextView backView;
    private SearchBar searchBar;
    private SwipeMenuListView listView;
    private LinearLayout historyLayout;
    private TextView cleanHistoryView;
    private WrapHeightGridView historyGrid;
    private TextView noDataView;
    private RelativeLayout searchResultLayout;
    private String keyword;
    /**
     * The most recently sent query; each search callback compares its own query with this
     * reference to tell whether it is still current.
     */
    private PoiSearch.Query query;
    /**
     * Zero-based page to request next; reset to 0 for a fresh search and set to the answered page
     * plus one after each successful search.
     */
    private int pageNum = 0;

    private SearchResultAdapter adapter;

    /**
     * The caller gets the chosen place back in onActivityResult under the given requestCode, as
     * the "poi_result" extra.
     */
    public static void start(Activity activity, String cityCode, int requestCode) {
        Intent intent = new Intent(activity, PoiSearchActivity.class);
        intent.putExtra("city_code", cityCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_search_address;
    }

    @Override
    protected void parseIntentExtras(Intent intent) {
        super.parseIntentExtras(intent);
        cityCode = intent.getStringExtra("city_code");
    }

    @Override
    protected void setupView() {
        super.setupView();

        backView = (TextView) findViewById(R.id.tv_back);
        searchBar = (SearchBar) findViewById(R.id.search_view);
        listView = (SwipeMenuListView) findViewById(R.id.swipemenu_listview);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        cleanHistoryView = (TextView) findViewById(R.id.tv_clean_history);
        historyGrid = (WrapHeightGridView) findViewById(R.id.gridview);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        searchResultLayout = (RelativeLayout) findViewById(R.id.rl_search_result);
        adapter = new SearchResultAdapter(this, new ArrayList<PoiItem>());
        listView.setAdapter(adapter);
        listView.setEmptyView(noDataView);
        // Load-more reuses the stored keyword and continues from pageNum.
        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                searchPoi(false);
            }
        });

        // The history section stays visible only when the cache holds at least one entry.
        List<PoiResult> results = SearchHistoryCache.loadCustomerAddress();

        if (CollectionUtils.isEmpty(results)) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyGrid.setAdapter(new HistoryAdapter(this, results));
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        backView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                finish();
            }
        });

        cleanHistoryView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Clearing stores an empty list and swaps in an empty adapter, so a later
                // saveHistory starts from nothing.
                List<PoiResult> list = new ArrayList<>();
                SearchHistoryCache.saveCustomerAddress(list);
                historyGrid.setAdapter(new HistoryAdapter(PoiSearchActivity.this, list));
                historyLayout.setVisibility(View.GONE);
            }
        });

        historyGrid.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            public void onThrottledItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History grid items are the cached PoiResult objects themselves, so they are
                // re-saved and returned unchanged.
                PoiResult data = (PoiResult) parent.getAdapter().getItem(position);
                saveHistory(data);
                finishWithResult(data);
            }
        });

        searchBar.setSearchListener(new SearchListener() {
            @Override
            public void onSearch(String text) {
                searchKeyword(text);
            }

            @Override
            public void onClear() {
                // Clearing the search always shows the history section again, even when it has no
                // entries.
                historyLayout.setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.GONE);
            }
        });

        searchBar.setTextChangeSearchListener(new TextChangeListener() {
            @Override
            public void onTextChanged(String keyword) {
                // Every text change starts a new search; the callback's query check keeps slower,
                // older answers from overwriting newer ones.
                searchKeyword(keyword);
            }
        });

        // Only footer paging is used; there is no pull-to-refresh for search results.
        listView.setHeaderRefreshEnable(false);

        listView.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            public void onThrottledItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position runs one ahead of the adapter index, so position 1 maps to
                // item 0, because the list's header row takes position 0.
                PoiItem item = adapter.getItems().get(position - 1);
                // Only the title and coordinates are carried into the result and the history.
                PoiResult poiResult = new PoiResult();
                poiResult.title = item.getTitle();
                poiResult.longitude = item.getLatLonPoint().getLongitude();
                poiResult.latitude = item.getLatLonPoint().getLatitude();
                saveHistory(poiResult);
                finishWithResult(poiResult);
            }
        });
    }

    private void finishWithResult(PoiResult result) {
        Intent data = new Intent();
        data.putExtra("poi_result", result);
        setResult(RESULT_OK, data);
        finish();
    }

    private void searchKeyword(String keyword) {
        // Empty or null text is ignored, so the current results stay on screen while the field is
        // empty.
        if (!TextUtils.isEmpty(keyword)) {
            historyLayout.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
            this.keyword = keyword;

            this.searchPoi(true);
        }
    }

    /**
     * Moves the chosen place to the front of the history, with duplicates removed by equals and
     * the list capped at six. Example: with [A,B,C,D,E,F], choosing D gives [D,A,B,C,E,F] and
     * nothing is cut; choosing a new G gives seven entries and F at index 6 is dropped.
     */
    private void saveHistory(PoiResult result) {
        if (result != null) {
            List<PoiResult> list = SearchHistoryCache.loadCustomerAddress();
            // Removal goes through the iterator so the list can be changed during the loop, and
            // every equal entry is removed, not only the first.
            Iterator<PoiResult> it = list.iterator();
            while (it.hasNext()) {
                PoiResult saved = it.next();
                if (result.equals(saved)) {
                    it.remove();
                }
            }
            list.add(0, result);
            // keep at most six history entries
            if (list.size() > 6) {
                // A single removal is enough because at most one entry was added after the
                // duplicates were taken out.
                list.remove(6);
            }

            SearchHistoryCache.saveCustomerAddress(list);
        }
    }

    private void searchPoi(final boolean refresh) {

        // A new Query object is built on every call and stored in the field, so its reference
        // marks this request as the latest.
        query = new PoiSearch.Query(keyword, "", cityCode);// 第一个参数表示搜索字符串，第二个参数表示poi类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem

        if (refresh) {
            // A fresh search restarts at page 0; load-more keeps the page left by the last
            // success.
            pageNum = 0;
        }
        query.setPageNum(pageNum);

        PoiSearch poiSearch = new PoiSearch(this, query);
        // Captured so the callback can compare the query it was sent with against whatever query
        // is current when the answer arrives.
        final PoiSearch.Query sentQuery = query;

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(com.amap.api.services.poisearch.PoiResult poiResult, int rCode) {
                // Each keystroke starts a search; only the answer to the latest one is shown. A
                // dropped load-more still releases the footer.
                if (sentQuery != query) {
                    if (!refresh) {
                        listView.resetFooter();
                    }
                    return;
                }
                historyLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
                if (GeocodeChecker.isSuccess(poiResult, rCode)) {
                    // The next page is taken from the page the answer reports. Example: page 0
                    // answers, pageNum becomes 1, and the next footer load asks for page 1. After
                    // a failure pageNum stays as it was, so the same page is asked for again.
                    pageNum = poiResult.getQuery().getPageNum();
                    pageNum++;

                    if (refresh) {
                        // A fresh search replaces the list; load-more appends and then releases
                        // the footer so it can trigger again.
                        adapter.setItems(poiResult.getPois());
                    } else {
                        adapter.addItems(poiResult.getPois());
                        listView.resetFooter();
                    }
                } else {
                    // On failure the items already shown stay as they are; only the footer is
                    // released.
                    listView.resetFooter();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Each result row shows the place title above the province, city and snippet joined into one
     * address line.
     */
    private class SearchResultAdapter extends BaseListAdapter<PoiItem> {

        public SearchResultAdapter(Context context, List<PoiItem> list) {
            super(context, R.layout.item_search_address, list);
        }

        @Override
        public View bindView(int position, View view, final ViewHolder holder) {
            PoiItem item = getItems().get(position);
            TextView name = (TextView) holder.findViewById(R.id.tv_address_name);
            TextView tvAddress = (TextView) holder.findViewById(R.id.tv_address);
            String address = StringUtils.concat(item.getProvinceName(), item.getCityName(), item.getSnippet());
            tvAddress.setText(address);
            name.setText(item.getTitle());
            return view;
        }

    }

    /**
     * Each history cell shows only the stored title.
     */
    private class HistoryAdapter extends BaseListAdapter<PoiResult> {
        public HistoryAdapter(Context context, List<PoiResult> list) {
            super(context, R.layout.item_customer_history, list);
        }

        @Override
        public View bindView(int position, View view, ViewHolder holder) {
            TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
            PoiResult data = items.get(position);
            tvName.setText(data.title);
            return view;
        }
    }
}
