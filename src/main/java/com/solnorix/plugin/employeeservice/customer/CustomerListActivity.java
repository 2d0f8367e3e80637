/*
 * Searches customers (drivers, consignors and enterprises) near the device location and lists them
 * page by page, with search history, plate scanning and a register menu. setupView binds the
 * views, loads saved history into a grid and puts a colored, clickable hint into the search field
 * as real text; registerListeners wires the controls. Every search path (typed keyword, history
 * tap, plate scan, plate selection) runs saveHistory and then searchFirstPage, which stores the
 * keyword. loadNextPage reuses that keyword with pageNumber, which requestList's callback sets
 * from each response. The callback flattens each customer's nested driver, consignor or enterprise
 * lists into one CustomerItem per entry, and CustomerAdapter inflates a layout for each row by its
 * type.
 */
package com.solnorix.plugin.employeeservice.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.admin.commons.text.SimpleTextWatcher;
import com.solnorix.admin.commons.listener.ThrottledItemClickListener;
import com.solnorix.admin.commons.url.ApiCallback;
import com.solnorix.admin.commons.url.ApiResult;
import com.solnorix.admin.commons.url.UrlUtils;
import com.solnorix.admin.commons.util.StringUtils;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.model.JsonParser;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.bean.AdminPlateIdentifyResult;
import com.solnorix.plugin.admin.commons.bean.PageResult;
import com.solnorix.plugin.admin.commons.bean.SelectItem;
import com.solnorix.plugin.admin.commons.callback.OrganizationCallback;
import com.solnorix.plugin.admin.commons.dialog.SelectDialogFragment;
import com.solnorix.plugin.admin.commons.osgi.HostServiceGateway;
import com.solnorix.plugin.employeeservice.customer.bean.ConsignorBean;
import com.solnorix.plugin.employeeservice.customer.bean.CustomerBean;
import com.solnorix.plugin.employeeservice.customer.bean.CustomerItem;
import com.solnorix.plugin.employeeservice.customer.bean.CustomerResponse;
import com.solnorix.plugin.employeeservice.customer.bean.DriverInfoBean;
import com.solnorix.plugin.employeeservice.customer.bean.EnterpriseBean;
import com.solnorix.plugin.employeeservice.customer.task.CustomerSearchTask;
import com.solnorix.plugin.employeeservice.entity.CallPhoneData;
import com.solnorix.plugin.employeeservice.helper.EtcTruckPlateType;
import com.solnorix.plugin.employeeservice.helper.HeadImageOptions;
import com.solnorix.plugin.employeeservice.helper.SearchHistoryCache;
import com.solnorix.plugin.employeeservice.util.DisplayTextFormatter;
import com.solnorix.plugin.employeeservice.view.CallPhoneDialog;
import com.solnorix.plugin.employeeservice.view.PlateNumberView;
import com.solnorix.plugin.employeeservice.view.searchBar.OnSelectionChangedListener;
import com.solnorix.plugin.employeeservice.view.searchBar.SearchBar;
import com.solnorix.plugin.employeeservice.view.searchBar.SearchListener;
import com.solnorix.plugincommons.location.ResultLatLonModel;
import com.solnorix.plugincommons.widget.WrapHeightGridView;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.ColorSpans;
import com.solnorix.utils.Logger;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 客户列表页面
 */
public class CustomerListActivity extends BaseAdminPluginActivity {
    private SwipeMenuListView swipeListView;
    private SearchBar searchBar;
    private TextView backButton;
    private RelativeLayout emptyLayout;
    private ImageView scanIcon;
    private Button registerButton;

    /** 查询历史 */
    private LinearLayout historyLayout;
    private TextView clearHistoryView;
    private WrapHeightGridView historyGrid;
    /**
     * Holds the flattened CustomerItem rows; searchFirstPage clears it before a new first page,
     * and requestList fills it.
     */
    CustomerAdapter customerAdapter;

    /**
     * Next page to request; after each successful response it becomes the response's pn plus one,
     * so a response with pn 1 makes the next footer load ask for page 2.
     */
    private int pageNumber;
    /**
     * Read once in setupView and not refreshed in this class; while it is null, neither
     * searchFirstPage nor loadNextPage sends a request.
     */
    private ResultLatLonModel location;
    /**
     * Last keyword given to searchFirstPage; loadNextPage sends it again so later pages match the
     * first.
     */
    private String searchKeyword;

    private LinearLayout containerLayout;
    /**
     * Created on the first call to an enterprise with several contacts, then reused through
     * updateData.
     */
    private CallPhoneDialog phoneDialog = null;

    /**
     * The hint is placed in the edit field as actual text, not as a hint attribute, so its
     * toString() is compared with the field text to tell the hint from a typed keyword.
     */
    private SpannableString hintSpan;
    private String mobileHint;
    private String plateHint;
    private String enterpriseHint;

    /**
     * Returns 0 rather than a string resource id; the back control and search bar come from the
     * layout named in getContentViewLayout.
     */
    @Override
    protected int getTitleResourceId() {
        return 0;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_customer;
    }

    @Override
    protected void setupView() {
        super.setupView();
        containerLayout = (LinearLayout) findViewById(R.id.ll_container);
        backButton = (TextView) findViewById(R.id.tv_back);
        searchBar = (SearchBar) findViewById(R.id.search_view);
        swipeListView = (SwipeMenuListView) findViewById(R.id.swipemenu_listview);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        clearHistoryView = (TextView) findViewById(R.id.tv_clean_history);
        historyGrid = (WrapHeightGridView) findViewById(R.id.gridview);
        // Starts with an empty list; rows arrive only through requestList.
        customerAdapter = new CustomerAdapter(this, new ArrayList());
        swipeListView.setAdapter(customerAdapter);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_data);
        scanIcon = (ImageView) findViewById(R.id.iv_scan);
        location = HostServiceGateway.getInstance().getLocation();
        registerButton = (Button) findViewById(R.id.btn_register);

        // 加载历史
        List<String> list = SearchHistoryCache.loadCustomerHistory();
        // With no saved history the whole section is hidden and the grid gets no adapter;
        // otherwise the grid shows the saved keywords.
        if (CollectionUtils.isEmpty(list)) {
            historyLayout.setVisibility(View.GONE);
        } else {
            HistoryAdapter adapter = new HistoryAdapter(this, list);
            historyGrid.setAdapter(adapter);
        }

        // These three strings must be loaded before initSearchHint, which joins them and searches
        // the result for each one.
        mobileHint = getString(R.string.search_hint_mobile);
        plateHint = getString(R.string.search_hint_platenumber);
        enterpriseHint = getString(R.string.search_hint_enterprise_name);

        initSearchHint();
    }

    /**
     * Builds the hint "enterprise/mobile/plate" with each segment colored and clickable: the
     * enterprise segment switches the field to text input, the mobile segment to phone input, and
     * the plate segment opens plate selection. Because the hint is real text, a selection listener
     * keeps the caret at the start while only the hint is shown, and a text watcher swaps the hint
     * out for typed input and puts it back when the field empties.
     */
    private void initSearchHint() {
        String hint = StringUtils.concat(enterpriseHint, "/", mobileHint, "/", plateHint);
        hintSpan = new SpannableString(hint);
        // indexOf finds the first occurrence, and each span covers [index, index + length); for a
        // four-character enterprise hint the span is 0 to 4, and the mobile segment begins at 5,
        // just after the "/".
        int enterpriseIndex = hint.indexOf(enterpriseHint);
        int start = enterpriseIndex + enterpriseHint.length();
        hintSpan = ColorSpans.applyForegroundColor(hintSpan, enterpriseIndex, start, 0x9C1226);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable range.
        hintSpan.setSpan(new LinearTextClickableSpan() {
            @Override
            public void onClick(View widget) {
                searchBar.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }, enterpriseIndex, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int mobileIndex = hint.indexOf(mobileHint);
        start = mobileIndex + mobileHint.length();
        hintSpan = ColorSpans.applyForegroundColor(hintSpan, mobileIndex, start, 0xAC7E1A);
        hintSpan.setSpan(new LinearTextClickableSpan() {
            @Override
            public void onClick(View widget) {
                searchBar.setInputType(InputType.TYPE_CLASS_PHONE);
            }
        }, mobileIndex, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int plateIndex = hint.indexOf(plateHint);
        start = plateIndex + plateHint.length();
        hintSpan = ColorSpans.applyForegroundColor(hintSpan, plateIndex, start, 0x46559F);
        hintSpan.setSpan(new LinearTextClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Request code 5 matches the onActivityResult branch that reads "plateNumber" from
                // the returned JSON.
                HostServiceGateway.getInstance().routeToForResult(CustomerListActivity.this,
                        "wlqq://activity/plugin_service?action=select_plate_number", 5);
            }
        }, plateIndex, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A LinkMovementMethod is needed for touches on the field to reach the ClickableSpan
        // onClick handlers.
        searchBar.getSearchEditText().setMovementMethod(LinkMovementMethod.getInstance());
        searchBar.getSearchEditText().setOnSelectionChangedListener(new OnSelectionChangedListener() {
            @Override
            public boolean shouldInterceptSelection(int selStart, int selEnd) {
                // While the field holds exactly the hint, any selection change is forced back to
                // position 0 and reported as intercepted, so typing starts in front of the hint;
                // once other text is present the selection is left alone.
                if (searchBar.getSearchText().equals(hintSpan.toString())){
                    searchBar.getSearchEditText().setSelection(0);
                    return true;
                }
                return false;
            }
        });

        // Keeps hint and input apart. Empty text puts the hint back; text equal to the hint hides
        // the clear button; otherwise the hint is removed. Example: with the caret at 0, typing
        // "a" gives "a" plus the hint, which is replaced by "a" with the caret moved to 1. Each
        // setText here fires this watcher again; that nested pass sees either the bare hint (and
        // hides the clear button) or text without the hint (and shows it).
        searchBar.getSearchEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)){
                    searchBar.getSearchEditText().setText(hintSpan);
                }else if (text.equals(hintSpan.toString())){
                    searchBar.getClearBtn().setVisibility(View.GONE);
                }else{
                    if (text.contains(hintSpan.toString())){
                        String result = text.replace(hintSpan.toString(), "");
                        searchBar.getSearchEditText().setText(result);
                        searchBar.getSearchEditText().setSelection(result.length());
                    }
                    searchBar.getClearBtn().setVisibility(View.VISIBLE);
                }
            }
        });

        // Setting the hint here runs the watcher once, which hides the clear button at start.
        searchBar.getSearchEditText().setText(hintSpan);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        backButton.setOnClickListener(new SafeClickListener(){
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        scanIcon.setOnClickListener(new SafeClickListener(){
            @Override
            public void onSafeClick(View v) {
                scanPlate();
            }
        });

        clearHistoryView.setOnClickListener(new SafeClickListener(){
            @Override
            public void onSafeClick(View v) {
                // Persists an empty history list and hides the history section.
                SearchHistoryCache.saveCustomerHistory(new ArrayList<String>());
                historyLayout.setVisibility(View.GONE);
            }
        });

        historyGrid.setOnItemClickListener(new ThrottledItemClickListener(){
            @Override
            public void onThrottledItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each grid item is the keyword string held by HistoryAdapter.
                String keyword = (String) parent.getAdapter().getItem(position);
                // The keyword is moved to the front of the saved history before the search runs,
                // and is then written into the search bar.
                saveHistory(keyword);
                searchFirstPage(keyword);
                // 搜索框填值
                searchBar.setSearchText(keyword);
                historyLayout.setVisibility(View.GONE);
            }
        });

        searchBar.setSearchListener(new SearchListener() {
            @Override
            public void onSearch(String keyword) {
                // 空的或者取了hint都不搜索
                if (isBlankSearch(keyword)) {
                    return;
                }

                if (historyLayout.isShown()) {
                    historyLayout.setVisibility(View.GONE);
                }
                saveHistory(keyword);
                searchFirstPage(keyword);
            }

            @Override
            public void onClear() {

            }
        });

        // Pull-down refresh is off; more rows come only from the footer, through loadNextPage.
        swipeListView.setHeaderRefreshEnable(false);

        swipeListView.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            public void onThrottledItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CustomerItem item = customerAdapter.getItem((int)id);
                openDetail(item);
            }
        });

        swipeListView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loadNextPage();
            }
        });

        registerButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showRegisterDialog();
            }
        });
    }

    /**
     * True for null or empty text (TextUtils.isEmpty accepts null) and for text that is exactly
     * the hint.
     */
    private boolean isBlankSearch(String keyword) {
        return TextUtils.isEmpty(keyword) || keyword.equals(hintSpan.toString());
    }

    /**
     * 根据返回的类型决定跳转到哪个页面
     */
    private void openDetail(CustomerItem item) {
        if (item.type == 1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("_module_", "driverbusiness");
            params.put("str_id", String.valueOf(item.driverInfo.userId));
            String url = UrlUtils.buildUrl("wlqq://activity/drp_driver_detail", params);
            HostServiceGateway.getInstance().routeTo(this,  url);
        } else if (item.type == 2) {
            HashMap<String, String> params = new HashMap<>();
            params.put("_module_", "consignorbusiness");
            params.put("userId", String.valueOf(item.consignorInfo.userId));
            params.put("domainId", "1");
            String url = UrlUtils.buildUrl("wlqq://activity/cgp_consignor_detail", params);
            HostServiceGateway.getInstance().routeTo(this, url);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("_module_", "enterprisebusiness");
            params.put("ent_id", String.valueOf(item.enterpriseInfo.id));
            String url = UrlUtils.buildUrl("wlqq://activity/epp_ent_detail", params);
            HostServiceGateway.getInstance().routeTo(this, url);
        }
    }

    /**
     * 扫描车牌
     */
    private void scanPlate() {
        // Request code 4 matches the onActivityResult branch that parses the plate identification
        // result.
        HostServiceGateway.getInstance().routeToForResult(this, "wlqq://activity/plateNumber_identify", 4);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Later pages reuse the last keyword stored by searchFirstPage. Nothing is loaded while
        // location is null.
        if (location != null) {
            // Same page size of 15 as the first page, so page numbers stay aligned.
            Map<String, Object> params = CustomerSearchTask.createSearchParams(
                    location.getLat(),
                    location.getLon(),
                    pageNumber,
                    15,
                    searchKeyword
            );
            // 加载下一页
            requestList(false, params);
        }
    }

    /**
     * 加载客户列表的接口
     */
    private void requestList(final boolean firstLoad, Map<String, Object> params) {
        new CustomerSearchTask(this, params) {
            @Override
            public void onSuccess(CustomerResponse result) {
                handleResponse(result);
            }

            // Runs the base onSuccess handling first, then updates paging. onSuccess only
            // delegates here.
            public void handleResponse(CustomerResponse response) {
                super.onSuccess(response);
                pageNumber = response.pn;
                pageNumber++;
                // 没有数据的情况
                if (CollectionUtils.isEmpty(response.datas)) {
                    // An empty first page shows the empty layout; an empty later page keeps the rows
                    // listed. Either turns footer paging off.
                    emptyLayout.setVisibility(firstLoad ? View.VISIBLE : View.GONE);
                    swipeListView.setRefreshFooterEnable(false);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    long total = response.total;
                    // 转为item结构
                    List<CustomerItem> list = new ArrayList<>();
                    // Flattening turns one customer of type 1 with three driverInfo entries into
                    // three rows, each carrying the customer's type. Customers whose type is not
                    // 1, 2 or 3 add no rows.
                    for (CustomerBean customer : response.datas) {
                        if (customer.type == 1) { // 司机
                            for (DriverInfoBean info : customer.driverInfo) {
                                CustomerItem item = new CustomerItem();
                                item.type = customer.type;
                                item.driverInfo = info;
                                list.add(item);
                            }
                        } else if (customer.type == 2) { // 货主端
                            for (ConsignorBean consignor : customer.consignorInfo) {
                                CustomerItem item = new CustomerItem();
                                item.type = customer.type;
                                item.consignorInfo = consignor;
                                list.add(item);
                            }
                        } else if (customer.type == 3) { // 企业
                            for (EnterpriseBean enterprise : customer.enterpriseInfo) {
                                CustomerItem item = new CustomerItem();
                                item.type = customer.type;
                                item.enterpriseInfo = enterprise;
                                list.add(item);
                            }
                        }
                    }
                    // 第一页
                    if (firstLoad) {
                        customerAdapter.clear();
                        customerAdapter.addItems(list);
                        swipeListView.setRefreshFooterEnable(total > list.size());
                    }// 翻页
                    else {
                        customerAdapter.addItems(list);
                        int size = customerAdapter.getCount();
                        swipeListView.setRefreshFooterEnable(total > size);
                    }
                    // Success, failure and error all end with showFooter.
                    swipeListView.showFooter();
                }
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                super.onFailure(status, message);
                swipeListView.showFooter();
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                swipeListView.showFooter();
            }
        }.execute();
    }

    /**
     * 查询条件改变，会重置
     */
    protected void searchFirstPage(String keyword) {
        // 记录关键字
        this.searchKeyword = keyword;
        // 直接请求第一页
        if (location != null) {
            // Always requests page 1 with 15 rows.
            Map<String, Object> params = CustomerSearchTask.createSearchParams(
                    location.getLat(),
                    location.getLon(),
                    1,
                    15,
                    keyword
            );

            customerAdapter.clear();
            requestList(true, params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 扫描车牌
            if (requestCode == 4 ) {
                // The scan result comes back as a JSON string under "data", parsed into
                // AdminPlateIdentifyResult; its number becomes the keyword, which follows the same
                // history-then-search path as a typed search.
                String plainInfo = data.getStringExtra("data");
                AdminPlateIdentifyResult result = JsonParser.getParser().fromJson(plainInfo, AdminPlateIdentifyResult.class);
                Logger.logInfo(getClassName(), plainInfo);
                String keyword = result.number;
                searchBar.setSearchText(keyword);
                if (historyLayout.isShown()) {
                    historyLayout.setVisibility(View.GONE);
                }
                saveHistory(keyword);
                searchFirstPage(keyword);
            }

            if (requestCode == 5) {
                try {
                    // Parsed with org.json; optString yields an empty string when "plateNumber" is
                    // absent, so nothing is searched, and a parse exception is caught and printed.
                    String dataStr = data.getStringExtra("data");
                    JSONObject jsonObject = new JSONObject(dataStr);
                    String plateNumber = jsonObject.optString("plateNumber");
                    if (!TextUtils.isEmpty(plateNumber)) {
                        searchBar.setSearchText(plateNumber);
                        if (historyLayout.isShown()) {
                            historyLayout.setVisibility(View.GONE);
                        }
                        saveHistory(plateNumber);
                        searchFirstPage(plateNumber);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保持查询历史
     */
    private void saveHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            List<String> list = SearchHistoryCache.loadCustomerHistory();
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                if (keyword.equals(item)) {
                    iterator.remove();
                }
            }
            list.add(0, keyword);
            if (list.size() > 6) {
                list.remove(6);
            }
            SearchHistoryCache.saveCustomerHistory(list);
        }
    }

    /**
     * 注册菜单对话框，注册司机or货主
     */
    private void showRegisterDialog() {
        SelectDialogFragment<RegisterOption> dialogFragment = new SelectDialogFragment<>(1, new OrganizationCallback<RegisterOption>() {
            @Override
            public void confirm(RegisterOption item) {

            }

            @Override
            public void loadItems(ApiCallback<PageResult<RegisterOption>> callback) {
                PageResult<RegisterOption> pageResult = new PageResult<>();
                pageResult.title = getString(R.string.customer_register_title);
                pageResult.items = buildRegisterOptions();
                ApiResult<PageResult<RegisterOption>> result = new ApiResult<>(true, pageResult);
                callback.onResult(result);
            }

            @Override
            public void selectItem(RegisterOption item, ApiCallback<PageResult<RegisterOption>> callback) {
                // 点击注册进入注册页面
                onRegisterOptionPicked(item);
                ApiResult<PageResult<RegisterOption>> result = new ApiResult<>(false, null);
                callback.onResult(result);
            }

            @Override
            public void loadParent(RegisterOption item, ApiCallback<PageResult<RegisterOption>> callback) {

            }

            @Override
            public void cancel() {

            }
        });
        dialogFragment.show(getSupportFragmentManager(), getClassName());
    }

    /**
     * "driver" and "consignor" open their register pages; any other type, including "ent", opens
     * the enterprise collection page.
     */
    private void onRegisterOptionPicked(RegisterOption item) {
        if ("driver".equals(item.type)) {
            HostServiceGateway.getInstance().routeTo(this, "wlqq://activity/driver_register");
        } else if ("consignor".equals(item.type)) {
            HostServiceGateway.getInstance().routeTo(this, "wlqq://activity/consignor_register");
        } else {
            HostServiceGateway.getInstance().routeTo(this, "wlqq://activity/enterprise_collect");
        }
    }

    /**
     * 构造注册项列表
     */
    private List<RegisterOption> buildRegisterOptions() {
        List<RegisterOption> list = new ArrayList<>();
        RegisterOption option1 = new RegisterOption();
        option1.name = getString(R.string.driver_register);
        option1.type = "driver";

        RegisterOption option2 = new RegisterOption();
        option2.name = getString(R.string.consignor_register);
        option2.type = "consignor";

        RegisterOption option3 = new RegisterOption();
        option3.name = getString(R.string.ent_register);
        option3.type = "ent";

        list.add(option1);
        list.add(option2);
        list.add(option3);

        return list;
    }

    /**
     * Every row uses one item layout holding a container. Each bind clears the container and
     * inflates the layout for the row's type, so a recycled row never keeps views from a different
     * type. bindView returns the convertView it was given.
     */
    private class CustomerAdapter extends BaseListAdapter<CustomerItem> {
        /**
         * One set of image options serves both driver and consignor avatars.
         */
        private DisplayImageOptions displayOptions = HeadImageOptions.create();

        public CustomerAdapter(Context context, List list) {
            super(context, R.layout.item_list_customer, list);
        }

        @Override
        public View bindView(int position, View convertView, BaseListAdapter<CustomerItem>.ViewHolder holder) {
            LinearLayout containerLayout = (LinearLayout) holder.findViewById(R.id.ll_container);
            CustomerItem item = items.get(position);

            // 每次都按当前类型重新画
            containerLayout.removeAllViews();

            if(item.type == 1) { // 司机
                View view = LayoutInflater.from(context).inflate(R.layout.item_layout_driver, containerLayout, false);
                ImageView headView = (ImageView) view.findViewById(R.id.iv_head);
                TextView nameView = (TextView) view.findViewById(R.id.tv_name);
                TextView driverTypeView = (TextView) view.findViewById(R.id.tv_driver_type);
                PlateNumberView plateNumberView = (PlateNumberView) view.findViewById(R.id.view_plate_number);
                ImageView callView = (ImageView) view.findViewById(R.id.iv_call);
                ImageView mapView = (ImageView) view.findViewById(R.id.iv_map_nav);
                TextView  lastLocationTimeView = (TextView) view.findViewById(R.id.tv_last_location_time);

                DriverInfoBean driverInfoBean = item.driverInfo;
                ImageLoader.getInstance().displayImage(driverInfoBean.headFigureUrl, headView, displayOptions);
                nameView.setText(driverInfoBean.realName);

                // 设置主副驾驶
                if (driverInfoBean.driverType == 1
                        || driverInfoBean.driverType == 2) {
                    String driverTypeStr = driverInfoBean.driverType == 1
                            ? context.getString(R.string.dr_main_driving)
                            : context.getString(R.string.dr_deputy_driving);
                    String driverTypeText = context.getString(R.string.dr_format_driving, driverTypeStr);
                    driverTypeView.setText(driverTypeText);
                } else { // 未知
                    driverTypeView.setText("");
                }

                // 有电话则显示电话按钮
                boolean noMobile = TextUtils.isEmpty(driverInfoBean.mobile);
                callView.setVisibility(noMobile ? View.GONE : View.VISIBLE);
                if (!noMobile) {
                    callView.setTag(driverInfoBean.mobile);
                }

                // 车牌信息
                if (TextUtils.isEmpty(driverInfoBean.plateNumber)) {
                    plateNumberView.setVisibility(View.GONE);
                } else {
                    plateNumberView.setPlateNumber(driverInfoBean.plateNumber, EtcTruckPlateType.getTruckPlateType(driverInfoBean.plateNumberType));
                }

                // 打电话
                callView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        String phone = (String) v.getTag();
                        HostServiceGateway.getInstance().callHostService((Activity)context, false, phone);
                    }
                });

                // 定位时间/距离/当前地址
                String locationDesc = StringUtils.concat(
                        DisplayTextFormatter.getLocationTimeText(context, driverInfoBean.lastUploadTime),
                        "·",
                        driverInfoBean.distance > 0 ?
                                DisplayTextFormatter.getDistanceText(context, driverInfoBean.distance)
                                : context.getString(R.string.dr_unknown_distance),
                        "·",
                        TextUtils.isEmpty(driverInfoBean.address) ? "--" : driverInfoBean.address
                );

                lastLocationTimeView.setText(locationDesc);
                containerLayout.addView(view);
                return convertView;
            } else if (item.type == 2) { // 货主
                View view = LayoutInflater.from(context).inflate(R.layout.item_layout_consignor, containerLayout, false);
                ImageView consignorHeadView = (ImageView) view.findViewById(R.id.iv_head);
                TextView nameView = (TextView) view.findViewById(R.id.tv_consignor_name);
                TextView distanceView = (TextView) view.findViewById(R.id.tv_distance);
                TextView activeDayView = (TextView) view.findViewById(R.id.tv_activity_status);
                TextView shipmentDensityView = (TextView) view.findViewById(R.id.tv_send_status);
                TextView statusView = (TextView) view.findViewById(R.id.tv_fee_pay_status);

                ConsignorBean consignorBean = item.consignorInfo;
                ImageLoader.getInstance().displayImage(consignorBean.headFigureUrl, consignorHeadView, displayOptions);
                nameView.setText(consignorBean.realName);
                // Shows the first descriptive label, or nothing when the list is null or empty.
                statusView.setText(!CollectionUtils.isEmpty(consignorBean.descLabels) ? consignorBean.descLabels.get(0).desc : "");
                // Consignor distance is shown as the raw number, without DisplayTextFormatter.
                distanceView.setText(String.valueOf(consignorBean.distance));
                // activeDay is turned into a String by appending "" before it fills the
                // activity_days format.
                activeDayView.setText(getString(R.string.activity_days, consignorBean.activeDay + ""));
                shipmentDensityView.setText(getString(R.string.ship_density, consignorBean.shipmentDensity));
                containerLayout.addView(view);
                return convertView;
            } else { // 企业
                View view = LayoutInflater.from(context).inflate(R.layout.item_layout_enterprise, containerLayout, false);
                TextView nameView = (TextView) view.findViewById(R.id.tv_ent_name);
                TextView statusView = (TextView) view.findViewById(R.id.tv_reg_status);
                TextView addressView = (TextView) view.findViewById(R.id.tv_address_info);
                TextView typeView = (TextView) view.findViewById(R.id.tv_ent_type);
                ImageView callView = (ImageView) view.findViewById(R.id.iv_call_phone);

                final EnterpriseBean enterpriseBean = item.enterpriseInfo;
                nameView.setText(enterpriseBean.name);
                final List<EnterpriseBean.EnterpriseContactData> contactData = enterpriseBean.contacts;
                // The call button appears only when there is at least one contact; with none it is
                // hidden and its listener is removed.
                if (contactData != null && !contactData.isEmpty()) {
                    callView.setVisibility(View.VISIBLE);
                    callView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callEnterprise(enterpriseBean.name, enterpriseBean.contacts);
                        }
                    });
                } else {
                    callView.setVisibility(View.GONE);
                    callView.setOnClickListener(null);
                }

                // A status above zero shows the registered label and style; zero or below shows
                // the unregistered label with the gray style.
                if (enterpriseBean.status > 0) {
                    statusView.setText(R.string.label_registered);
                    statusView.setTextColor(context.getResources().getColor(R.color.ac1));
                    statusView.setBackgroundResource(R.drawable.shape_text);
                } else {
                    statusView.setText(R.string.label_unregistered);
                    statusView.setTextColor(context.getResources().getColor(R.color.tc_4));
                    statusView.setBackgroundResource(R.drawable.shape_text_gray);
                }

                String enterpriseDesc = StringUtils.concat(
                        enterpriseBean.distance > 0 ?
                                DisplayTextFormatter.getDistanceText(context, enterpriseBean.distance)
                                : context.getString(R.string.dr_unknown_distance),
                        "·",
                        TextUtils.isEmpty(enterpriseBean.address) ? "--" : enterpriseBean.address
                        );

                addressView.setText(enterpriseDesc);
                // A lastVisitTime above zero is formatted as yyyy-MM-dd; otherwise the no_name
                // string fills the format.
                typeView.setText(getString(R.string.label_last_visit_format,
                        enterpriseBean.lastVisitTime > 0 ? DateUtils.format(enterpriseBean.lastVisitTime, "yyyy-MM-dd")
                                : context.getString(R.string.no_name)));

                containerLayout.addView(view);
                return convertView;
            }
        }
    }

    /**
     * Null or empty contacts do nothing. One contact is dialed directly if it has a phone. Two or
     * more open a popup centered over containerLayout, built on first use and updated on later
     * calls.
     */
    public void callEnterprise(String name, final List<EnterpriseBean.EnterpriseContactData> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return;
        }

        if (contacts.size() == 1) {
            EnterpriseBean.EnterpriseContactData data = contacts.get(0);
            if (!TextUtils.isEmpty(data.contactPhone)){
                HostServiceGateway.getInstance().callHostService(CustomerListActivity.this, false, data.contactPhone);
            }
        } else {
            if (phoneDialog == null) {
                phoneDialog = new CallPhoneDialog(CustomerListActivity.this, name, buildCallPhoneData(contacts));
            } else {
                phoneDialog.updateData(name, buildCallPhoneData(contacts));
            }
            phoneDialog.showAtLocation(containerLayout, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Contacts without a phone are skipped. The display name falls back to the phone, and a
     * non-empty contact type is wrapped with the format_brackets string. The label is HTML with
     * the name in one color and the type in a second.
     */
    private List<CallPhoneData> buildCallPhoneData(List<EnterpriseBean.EnterpriseContactData> contacts) {
        List<CallPhoneData> list = new ArrayList<>();
        for (EnterpriseBean.EnterpriseContactData contactData : contacts) {
            if (!TextUtils.isEmpty(contactData.contactPhone)) {
                String name = "";
                if (!TextUtils.isEmpty(contactData.contactName)) {
                    name = contactData.contactName;
                } else {
                    name = contactData.contactPhone;
                }

                String type = "";
                if (!TextUtils.isEmpty(contactData.contactType)) {
                    type = String.format(getString(R.string.format_brackets), contactData.contactType);
                }

                CallPhoneData item = new CallPhoneData();
                item.name = Html.fromHtml("<font color='#1e2227'>" +name + "</font><font color='#92979e'>" + type + "</font>");
                item.phone = contactData.contactPhone;
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Each grid cell shows one saved keyword; the list is the one loaded in setupView.
     */
    private class HistoryAdapter extends BaseListAdapter<String> {
        public HistoryAdapter(Context context, List<String> items) {
            super(context, R.layout.item_customer_history, items);
        }

        @Override
        public View bindView(int position, View convertView, BaseListAdapter<String>.ViewHolder holder) {
            TextView keywordView = (TextView) holder.findViewById(R.id.tv_name);
            String text = items.get(position);
            keywordView.setText(text);
            return convertView;
        }
    }

    /**
     * 用于注册的菜单列表
     */
    private class RegisterOption implements SelectItem {
        public String name;
        public String type; // 货主consignor,司机driver,公司ent

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isSelect() {
            return false;
        }
    }

    /**
     * Overrides updateDrawState without calling the ClickableSpan version, so the default link
     * color and underline are not applied and the foreground colors from initSearchHint show
     * through; it only turns linear text off.
     */
    abstract static class LinearTextClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setLinearText(false);
        }
    }
}
