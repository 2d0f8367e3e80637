/*
 * Shows a paged ranking of employee achievement records, filtered by a date range, a business type
 * and indicator, and an organization. On setup the business type defaults come from the host's
 * online config, with a bundled asset JSON as the fallback. The first page for today is then
 * requested. Each filter control changes one piece of shared state (startDateStr/endDateStr,
 * bizTypeId/indicatorId, orgId), sets refreshing to true and calls fetchAchievements. The
 * refreshing flag and pageNo decide whether a response replaces the list from page 1 or is
 * appended as the next page. Business types and organizations are picked in a SelectDialogFragment
 * driven by callbacks, or in the in-page selector list whose behaviour depends on filterMode and
 * the current level.
 */
package com.solnorix.plugin.employeeservice.achievement.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.solnorix.admin.commons.url.ApiCallback;
import com.solnorix.admin.commons.url.ApiResult;
import com.solnorix.admin.commons.url.UrlUtils;
import com.solnorix.admin.commons.util.StringUtils;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.model.JsonParser;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.bean.PageResult;
import com.solnorix.plugin.admin.commons.dialog.SelectDialogFragment;
import com.solnorix.plugin.admin.commons.callback.OrganizationCallback;
import com.solnorix.plugin.admin.commons.osgi.HostServiceGateway;
import com.solnorix.plugin.employeeservice.achievement.bean.BizTypeOnlineConfig;
import com.solnorix.plugin.employeeservice.achievement.bean.BusinessTypeAchievement;
import com.solnorix.plugin.employeeservice.achievement.bean.BusinessTypeInfo;
import com.solnorix.plugin.employeeservice.achievement.bean.EmployeeAchievement;
import com.solnorix.plugin.employeeservice.achievement.bean.OrganizationNode;
import com.solnorix.plugin.employeeservice.achievement.request.BusinessTypeListRequest;
import com.solnorix.plugin.employeeservice.achievement.request.EmployeeAchievementListRequest;
import com.solnorix.plugin.employeeservice.entity.HcbOrganization;
import com.solnorix.plugin.employeeservice.task.ManagedOrganizationListTask;
import com.solnorix.plugin.employeeservice.util.DateRanges;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.Logger;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.date.DateUtils;
import com.solnorix.utils.io.SharedPrefs;
import com.solnorix.utils.io.thirdparty.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 员工绩效排名 页面主体
 */
public class AllEmployeesAchievementActivity extends BaseAdminPluginActivity implements View.OnClickListener {

    /**
     * Key for the host online config lookup; the content of the bundled achievement_type.json is
     * passed as the value to use when the host has none.
     */
    private static final String ACHIEVEMENT_TYPE = "achievement_type";

    private SwipeMenuListView listView;
    private TextView selectionDesc;
    private TextView backToHigherButton;
    private ListView selectorListView;
    private LinearLayout higherLayerLayout;
    private LinearLayout dateContainer;
    private TextView dateTitleView;
    private MaterialCalendarView calendarView;

    private AchievementListAdapter adapter;
    private StringListAdapter selectorAdapter;
    /**
     * Reused row buffer for business type and indicator names; it is cleared before each refill
     * and handed to selectorAdapter.
     */
    private final ArrayList<String> itemNames = new ArrayList<>();
    private final ArrayList<String> orgNames = new ArrayList<>();
    /**
     * Indicators of the business type picked at selector level 1; at level 2 a tapped row's
     * position indexes this list.
     */
    private final List<BusinessTypeAchievement.ClistEntity> indicatorList =
            new ArrayList<>();
    /**
     * True when the next response should replace the list and restart at page 1; false for a
     * footer load that appends.
     */
    private boolean refreshing;
    /**
     * 1-based page number sent as "pn"; handleAchievements advances it after each successful
     * response.
     */
    private int pageNo = 1;

    private String startDateStr, endDateStr;

    private TextView filterDateTitle, filterDepTitle, filterBizTypeTitle;
    private TextView filterDateContent, filterDepContent, filterBizTypeContent;

    private int filterMode = -1; //0 时间选择，1 businessType 选择 2 org 选择
    /**
     * Selector depth for business types: 1 lists business types, 2 lists indicators.
     * showIndicators raises it and the back button lowers it.
     */
    private int bizTypeLevel = 1;
    /**
     * Rows of selector level 1; a tapped row's position indexes this list.
     */
    private List<BusinessTypeAchievement> businessTypeTree = new ArrayList<>();

    /**
     * 1-based depth of the in-page organization selector; its string value is the key into
     * levelOrgMap and levelOrgNameMap.
     */
    private int orgLevel = 1;
    private List<OrganizationNode> organizationTree = new ArrayList<>();
    /**
     * List shown at each organization level. A level reached by descending holds a childless copy
     * of the tapped node, followed by that node's children.
     */
    private final HashMap<String, List<OrganizationNode>> levelOrgMap = new HashMap<>();
    /**
     * Name tapped at each organization level; these names are joined in level order into the
     * breadcrumb in selectionDesc.
     */
    private final HashMap<String, String> levelOrgNameMap = new HashMap<>();
    private List<OrganizationNode> currentOrgList = new ArrayList<>();
    private Date startDate;
    private Date endDate;
    /**
     * When true, the next calendar tap is taken as the start date; otherwise it completes the
     * range as the end date.
     */
    private boolean isHandleStart;
    /**
     * Last range returned by the date range picker, passed back to it when it reopens; both stay 0
     * until a result arrives.
     */
    private long startTimeMs, endTimeMs;

    /**
     * Sent as "orgId"; -1 until an organization is chosen.
     */
    private long orgId = -1;

    private long bizTypeId;
    private long indicatorId;
    private String bizTypeName = "";

    @Override
    protected int getTitleResourceId() {
        return R.string.achievement_rank;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.all_employee_achievement;
    }

    /**
     * Order matters. Views must be bound before initAdapters writes the filter labels. The config
     * must be loaded before initAdapters, which shows bizTypeName. It must also be loaded before
     * fetchAchievements, which requests nothing while indicatorId is not positive.
     */
    @Override
    protected void setupView() {
        super.setupView();
        mTitleBarWidget.setRightBtnText(getString(R.string.achievement_search));
        bindViews();
        loadBizTypeConfig();
        initAdapters();
        fetchAchievements();
    }

    /**
     * Gets the config string for the key, with the asset JSON as the default, and parses it into
     * BizTypeOnlineConfig. It then copies the performance id, indicator id and name into the
     * filter state. onSelectionItem calls it again to restore these defaults.
     */
    private void loadBizTypeConfig() {
        final String bizTypeConf = HostServiceGateway.getInstance().getOnlineConfig(
                ACHIEVEMENT_TYPE, readAchievementTypeJson());
        BizTypeOnlineConfig bizTypeOnlineConfig = JsonParser.getParser().fromJson(bizTypeConf,
                                                                                  BizTypeOnlineConfig.class);
        bizTypeId = bizTypeOnlineConfig.performanceId;
        indicatorId = bizTypeOnlineConfig.indicatorId;
        bizTypeName = bizTypeOnlineConfig.name;
    }

    /**
     * Returns the literal "{}" when the asset cannot be opened or read, so the parser always
     * receives a JSON object string.
     */
    private String readAchievementTypeJson() {
        String content = "{}";
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open("achievement_type.json");
            content = StreamUtils.readToString(inputStream, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure; inputStream is still null here if open() threw.
            SharedPrefs.closeQuietly(inputStream);
        }
        return content;
    }

    private void bindViews() {
        filterDateContent = (TextView) findViewById(R.id.tv_filter_date_content);
        filterDepContent = (TextView) findViewById(R.id.tv_filter_dep_content);
        filterBizTypeContent = (TextView) findViewById(R.id.tv_filter_biztype_content);

        listView = (SwipeMenuListView) findViewById(R.id.swipemenu_listview);

        selectionDesc = (TextView) findViewById(R.id.tv_selection_desc);
        backToHigherButton = (TextView) findViewById(R.id.tv_btn_back_to_higher);
        selectorListView = (ListView) findViewById(R.id.lv_data_selector);
        higherLayerLayout = (LinearLayout) findViewById(R.id.ll_higher_layer);

        dateContainer = (LinearLayout) findViewById(R.id.ll_date_container);
        dateTitleView = (TextView) findViewById(R.id.tv_date_title);
        calendarView = (MaterialCalendarView) findViewById(R.id.cv_date_select);

        filterDateTitle = (TextView) findViewById(R.id.tv_filter_date_title);
        filterDepTitle = (TextView) findViewById(R.id.tv_filter_dep_title);
        filterBizTypeTitle = (TextView) findViewById(R.id.tv_filter_biztype_title);
    }

    private void initAdapters() {
        adapter = new AchievementListAdapter(this, new ArrayList<EmployeeAchievement>());
        listView.setAdapter(adapter);
        selectorAdapter = new StringListAdapter(this, new ArrayList<String>());
        selectorListView.setAdapter(selectorAdapter);

        //默认启动时选择今天
        startDateStr = DateUtils.format(DateUtils.todayStart(), "yyyy-MM-dd");
        // One millisecond is added to todayEnd() before formatting. If todayEnd() is the last
        // millisecond of today, the sum is midnight of the next day, so endDateStr holds
        // tomorrow's date while startDateStr holds today's.
        endDateStr = DateUtils.format(DateUtils.todayEnd() + 1L, "yyyy-MM-dd");
        // Fixed default labels for the date and organization filters. The business type label
        // comes from the loaded config.
        filterDateContent.setText("\u4eca\u5929");
        filterBizTypeContent.setText(bizTypeName);
        filterDepContent.setText("\u5168\u90e8");
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        selectorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                    final long id) {
                // Passes the row's text and its id. The text is matched against the date presets,
                // and the id indexes businessTypeTree, indicatorList or currentOrgList depending
                // on filterMode and level.
                String name = (String) selectorAdapter.getItem(position);
                onSelectionItem(name, (int) id);
            }
        });

        listView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // Pulling the header restarts at page 1 and marks the response as a replacement.
                pageNo = 1;
                refreshing = true;
                fetchAchievements();
            }
        });

        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                // pageNo is kept: handleAchievements already moved it past the last loaded page,
                // so this requests the next one and appends it.
                refreshing = false;
                fetchAchievements();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                    final int position, final long id) {
                // The row id, cast to int, is used as the adapter index.
                EmployeeAchievement entity = adapter.getItem((int) id);
                openEmployeeAchievement(entity);
            }
        });

        findViewById(R.id.ll_date_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                dateContainer.setVisibility(View.GONE);
            }
        });

        // Taps on the selection area only write a debug log.
        findViewById(R.id.ll_selection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Logger.logDebug("onClick");
            }
        });

        // These four views share onClick below, which switches on the view id.
        findViewById(R.id.ll_filter_date).setOnClickListener(this);
        findViewById(R.id.ll_filter_biztype).setOnClickListener(this);
        findViewById(R.id.ll_dep_org).setOnClickListener(this);
        findViewById(R.id.tv_btn_back_to_higher).setOnClickListener(this);

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull final MaterialCalendarView materialCalendarView,
                    @NonNull final CalendarDay calendarDay,
                    final boolean selected) {
                Logger.logInfo("aaa", calendarDay.toString());

                // First tap: sets the limit to 30 days after the chosen day by adding to
                // DAY_OF_YEAR. Calendar is lenient by default, so the sum rolls into the next
                // year: day 349 plus 30 gives day 379, which becomes day 14 of the next year.
                if (isHandleStart) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(calendarDay.getDate());
                    calendar.get(Calendar.DAY_OF_YEAR);
                    calendar.set(Calendar.DAY_OF_YEAR,
                                 calendar.get(Calendar.DAY_OF_YEAR) + 30
                    );
                    //可选范围从开始日期起最多30天，且不晚于今天
                    MaterialCalendarView.State state = calendarView.state();
                    Calendar now = Calendar.getInstance();
                    // The maximum is the 30-day limit when that is still before now, and otherwise
                    // now. A start 10 days ago gives a limit 20 days ahead, which is after now, so
                    // today becomes the maximum.
                    if (now.after(calendar)) {
                        state.edit()
                                .setMinimumDate(calendarDay)
                                .setMaximumDate(calendar)
                                .commit();
                    } else {
                        state.edit()
                                .setMinimumDate(calendarDay)
                                .setMaximumDate(now)
                                .commit();
                    }
                    // The next tap is handled as the end date, and the title switches to the
                    // due-time label.
                    isHandleStart = false;

                    startDate = calendarDay.getDate();
                    dateTitleView.setText(R.string.due_time);
                } else {
                    // Second tap: startDate from the first tap and this day make the query strings
                    // and the MM/dd label. The overlay is then hidden and page 1 is fetched.
                    startDateStr = DateUtils.format(startDate, "yyyy-MM-dd");
                    endDateStr = DateUtils.format(calendarDay.getDate(), "yyyy-MM-dd");
                    endDate = calendarDay.getDate();
                    filterDateContent.setText(StringUtils.concat(
                            DateUtils.format(startDate, "MM/dd"),
                            "-", DateUtils.format(endDate, "MM/dd")
                    ));
                    dateContainer.setVisibility(View.GONE);
                    refreshing = true;
                    fetchAchievements();
                }
            }
        });
    }

    /**
     * Opens the single employee view, identified by user id, name and work number, with the rank
     * action extra.
     */
    private void openEmployeeAchievement(final EmployeeAchievement entity) {
        Intent intent = new Intent(this, EmployeeAchievementActivity.class);
        intent.putExtra("extra_action", "rank_employee");
        intent.putExtra("userId", entity.getUserId());
        intent.putExtra("userName", entity.getUserName());
        intent.putExtra("employeeNo", entity.getWorkNo());
        startActivity(intent);
    }

    /**
     * The title bar's right button, labelled as search, opens the employee search screen.
     */
    @Override
    public void onRightBtnClick(final View view) {
        super.onRightBtnClick(view);
        Intent intent = new Intent(this, SearchEmployeeActivity.class);
        startActivity(intent);
    }

    /**
     * Builds one page request from the current filter state and sends it. The anonymous subclass's
     * callbacks update the list and the header and footer. When indicatorId is not positive, a
     * toast is shown and nothing is requested, as happens after a business type is picked but
     * before an indicator.
     */
    private void fetchAchievements() {
        if (refreshing) {
            pageNo = 1;
        }
        if (indicatorId <= 0) {
            showToast(R.string.please_select_indicator_id);
            return;
        }
        // The footer is re-enabled for every request; showAchievements disables it again when a
        // page comes back short.
        listView.setRefreshFooterEnable(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("startDate", startDateStr);
        params.put("endDate", endDateStr);
        params.put("pn", pageNo);
        // Page size 15; showAchievements compares the row count against this same 15 to detect the
        // last page.
        params.put("ps", 15);
        params.put("performanceId", bizTypeId);
        params.put("indicatorId", indicatorId);
        params.put("orgId", orgId);
        new EmployeeAchievementListRequest(this, params) {

            @Override
            public void onSuccess(final List<EmployeeAchievement> result) {
                handleAchievements(result);
            }

            // super.onSuccess runs first. Then the header collapses on a refresh, or the footer is
            // reset and shown on a load-more. pageNo then advances: a refresh sends pn=1 and
            // leaves pageNo at 2, so the next footer pull sends pn=2.
            public void handleAchievements(final List<EmployeeAchievement> result) {
                super.onSuccess(result);
                if (refreshing) {
                    listView.collapseHeader();
                } else {
                    listView.resetFooter();
                    listView.showFooter();
                }
                pageNo++;
                showAchievements(result);
            }

            @Override
            public void onFailure(final WlqqTaskResult.Status status, final String internalErrorMsg) {
                // A failed refresh clears the list, while a failed load-more keeps the rows
                // already loaded and only resets the footer.
                super.onFailure(status, internalErrorMsg);
                if (refreshing) {
                    adapter.clear();
                    listView.collapseHeader();
                } else {
                    listView.resetFooter();
                }
            }

            @Override
            public void onError(final String errorCode, final String serverMessage) {
                // A server error is handled the same way as a failure.
                super.onError(errorCode, serverMessage);
                if (refreshing) {
                    adapter.clear();
                    listView.collapseHeader();
                } else {
                    listView.resetFooter();
                }
            }
        }.execute();
    }

    /**
     * Rebuilds the level 1 selector rows from businessTypeTree.
     */
    private void showBizTypes() {
        itemNames.clear();
        for (BusinessTypeAchievement entity : businessTypeTree) {
            itemNames.add(entity.getPerformanceName());
        }
        selectorAdapter.setItems(itemNames);
    }

    /**
     * Raises bizTypeLevel so that later row taps index indicatorList instead of businessTypeTree.
     */
    private void showIndicators(final List<BusinessTypeAchievement.ClistEntity> indicators) {
        bizTypeLevel++;
        itemNames.clear();
        for (BusinessTypeAchievement.ClistEntity entity : indicators) {
            this.itemNames.add(entity.getIndicatorName());
        }
        selectorAdapter.setItems(itemNames);
    }

    /**
     * The date case clears all title highlights, while the business type and organization cases
     * highlight their own title once filterMode is set.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ll_filter_date:
                filterMode = 0;
                openDateRangePicker();
                clearFilterHighlight();
                break;
            case R.id.ll_filter_biztype:
                filterMode = 1;
                showBizTypeDialog();
                updateFilterHighlight();
                break;
            case R.id.ll_dep_org:
                filterMode = 2;
                showOrgDialog();
                updateFilterHighlight();
                break;
            case R.id.tv_btn_back_to_higher:
                // The back button is level-aware: at level 1 of any mode it hides the selector
                // panel, and deeper it goes up one level.
                if (this.filterMode == 0) {
                    higherLayerLayout.setVisibility(View.GONE);
                } else if (this.filterMode == 1) {

                    if (bizTypeLevel == 1) {
                        higherLayerLayout.setVisibility(View.GONE);
                    } else {
                        bizTypeLevel--;
                        this.showBizTypes();
                    }
                } else if (this.filterMode == 2) {
                    if (orgLevel == 1) {
                        higherLayerLayout.setVisibility(View.GONE);
                    } else {
                        // The current level's list and name are dropped before stepping up. The
                        // breadcrumb is then rebuilt from the levels below the new level. Going
                        // from level 3 to 2 with "A" stored at level 1 and "B" at level 2 leaves
                        // the text "A,".
                        levelOrgMap.remove(String.valueOf(orgLevel));
                        levelOrgNameMap.remove(String.valueOf(orgLevel));

                        orgLevel--;
                        StringBuffer buf = new StringBuffer();
                        for (int i = 1; i < orgLevel; i++) {
                            buf.append(levelOrgNameMap.get(String.valueOf(i))).append(',');
                        }
                        selectionDesc.setText(buf.toString());
                        currentOrgList = levelOrgMap.get(String.valueOf(orgLevel));
                        showOrgNames();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog asks for data through this callback. loadItems fetches the top-level business
     * types from the server. selectItem descends into the tapped item's clist locally, and
     * loadParent shows again the list stored on the item's parent.
     */
    private void showBizTypeDialog() {
        new SelectDialogFragment<>(2, new OrganizationCallback<BusinessTypeInfo>() {

            @Override
            public void cancel() {
                clearFilterHighlight();
            }

            @Override
            public void loadItems(final ApiCallback<PageResult<BusinessTypeInfo>> callback) {
                loadBusinessTypes(true, new BusinessTypeInfo(), callback);
            }

            @Override
            public void selectItem(final BusinessTypeInfo item,
                    final ApiCallback<PageResult<BusinessTypeInfo>> callback) {
                loadBusinessTypes(false, item, callback);
            }

            @Override
            public void loadParent(final BusinessTypeInfo item,
                    final ApiCallback<PageResult<BusinessTypeInfo>> callback) {
                // parentList was stored on the parent by showBizTypeChildren when this list was
                // first shown.
                showBizTypeChildren(true, item.parent, item.parent.parentList, callback);
            }

            @Override
            public void confirm(final BusinessTypeInfo item) {
                // Not offered for business types (showConfirm stays false).
            }

        }).show(getSupportFragmentManager(), getClassName());
    }

    /**
     * With fromServer true it requests the root list. Otherwise it descends into parent.clist. An
     * empty list treats parent as the chosen indicator: selectIndicator runs, and the callback
     * gets a false result with no page.
     */
    private void loadBusinessTypes(final boolean fromServer, final BusinessTypeInfo parent,
            final ApiCallback<PageResult<BusinessTypeInfo>> callback) {
        if (fromServer) {
            new BusinessTypeListRequest(new HashMap<String, Object>()) {

                @Override
                public void onSuccess(List<BusinessTypeInfo> businessTypes) {
                    handleBusinessTypes(businessTypes);
                }

                public void handleBusinessTypes(List<BusinessTypeInfo> result) {
                    super.onSuccess(result);

                    if (CollectionUtils.isEmpty(result)) {
                        selectIndicator(parent);
                        callback.onResult(new ApiResult<PageResult<BusinessTypeInfo>>(false, null));
                        return;
                    }
                    showBizTypeChildren(fromServer, parent, result, callback);
                }
            }.execute();
        } else {
            // Each tapped item with a positive performanceId replaces bizTypeId, so the last such
            // item on the path is used with the indicator.
            if (parent.performanceId > 0) {
                bizTypeId = parent.performanceId;
            }
            if (CollectionUtils.isEmpty(parent.clist)) {
                selectIndicator(parent);
                callback.onResult(new ApiResult<PageResult<BusinessTypeInfo>>(false, null));
            } else {
                showBizTypeChildren(fromServer, parent, parent.clist, callback);
            }
        }
    }

    /**
     * Applies the indicator and label of the chosen business type, then reloads page 1 and clears
     * the highlight.
     */
    public void selectIndicator(BusinessTypeInfo businessType) {
        indicatorId = businessType.indicatorId;
        filterBizTypeContent.setText(businessType.getName());
        refreshing = true;
        fetchAchievements();
        clearFilterHighlight();
    }

    /**
     * Wraps the children in a page for the dialog and links each child back to parent, which is
     * what loadParent relies on. Children fetched from the server get isParent true, and children
     * taken from a clist get false.
     */
    private void showBizTypeChildren(boolean fromServer, final BusinessTypeInfo parent,
            final List<BusinessTypeInfo> children,
            final ApiCallback<PageResult<BusinessTypeInfo>> callback) {
        PageResult<BusinessTypeInfo> pageResult = new PageResult<>();
        pageResult.items = children;
        // The children are stored on the parent so loadParent can show this list again.
        parent.parentList = pageResult.items;

        for (final BusinessTypeInfo child : pageResult.items) {
            child.parent = parent;
            child.isParent = fromServer;
        }

        // A parent with a non-positive performanceId is not the page's parent and gets the prompt
        // title.
        pageResult.parent = parent.performanceId > 0 ? parent : null;
        pageResult.title = parent.performanceId > 0
                ? getString(R.string.format_selected_org, parent.performanceName)
                : getString(R.string.toast_please_select_bussiness_type);
        // Confirm is never offered for business types: an indicator must be tapped. Organization
        // lists offer it below the root.
        pageResult.showConfirm = false;

        callback.onResult(new ApiResult<PageResult<BusinessTypeInfo>>(true, pageResult));
    }

    /**
     * Works like the business type dialog. In addition, confirm applies the organization currently
     * shown as parent, and every selectItem triggers a server fetch of that organization's
     * children.
     */
    private void showOrgDialog() {
        new SelectDialogFragment<>(3, new OrganizationCallback<HcbOrganization>() {

            @Override
            public void cancel() {
                clearFilterHighlight();
            }

            @Override
            public void loadItems(final ApiCallback<PageResult<HcbOrganization>> callback) {
                loadOrganizations(new HcbOrganization(), callback);
            }

            @Override
            public void selectItem(final HcbOrganization item,
                    final ApiCallback<PageResult<HcbOrganization>> callback) {
                loadOrganizations(item, callback);
            }

            @Override
            public void confirm(final HcbOrganization item) {
                selectOrganization(item);
            }

            @Override
            public void loadParent(final HcbOrganization item,
                    final ApiCallback<PageResult<HcbOrganization>> callback) {
                showOrganizationChildren(item.parent, item.parent.childList, callback);
            }

        }).show(getSupportFragmentManager(), getClassName());
    }

    private void loadOrganizations(final HcbOrganization parent,
            final ApiCallback<PageResult<HcbOrganization>> callback) {
        // The request is built from the parent's id, or 0 when parent is null; the dialog's root
        // is a new HcbOrganization.
        HashMap params = new ManagedOrganizationListTask.ParamBuilder()
                .build(parent == null ? 0 : parent.id);
        new ManagedOrganizationListTask(this, params) {

            @Override
            public void onSuccess(final List<HcbOrganization> orgs) {
                handleOrganizations(orgs);
            }

            public void handleOrganizations(final List<HcbOrganization> result) {
                super.onSuccess(result);
                // No children means the tapped organization is a leaf: it is applied as the
                // filter, and the dialog gets a false result.
                if (CollectionUtils.isEmpty(result)) {
                    selectOrganization(parent);
                    callback.onResult(new ApiResult<PageResult<HcbOrganization>>(false, null));
                    return;
                }
                showOrganizationChildren(parent, result, callback);
            }
        }.execute();
    }

    /**
     * Applies the organization id and name, reloads page 1 and clears the highlight.
     */
    public void selectOrganization(HcbOrganization org) {
        orgId = org.id;
        filterDepContent.setText(org.getName());
        refreshing = true;
        fetchAchievements();
        clearFilterHighlight();
    }

    /**
     * Links each child to parent and stores the list on parent, so loadParent can show it again
     * without a request.
     */
    private void showOrganizationChildren(final HcbOrganization parent,
            final List<HcbOrganization> children,
            final ApiCallback<PageResult<HcbOrganization>> callback) {
        PageResult<HcbOrganization> pageResult = new PageResult<>();
        pageResult.items = children;
        // The children are stored on the parent so loadParent can show this list again.
        parent.childList = pageResult.items;

        for (final HcbOrganization child : pageResult.items) {
            child.parent = parent;
        }

        // Only a parent with a positive id can be the page's parent or named in the title.
        pageResult.parent = parent.id > 0 ? parent : null;
        pageResult.title = parent.id > 0
                ? getString(R.string.format_selected_org, parent.getName())
                : getString(R.string.promt_select_org);
        // Confirming the shown parent is offered only below the root.
        pageResult.showConfirm = parent.id > 0;

        callback.onResult(new ApiResult<PageResult<HcbOrganization>>(true, pageResult));
    }

    /**
     * Clears all titles first, so at most one title is selected.
     */
    private void updateFilterHighlight() {
        clearFilterHighlight();
        if (this.filterMode == 0) {
            filterDateTitle.setSelected(true);
        } else if (this.filterMode == 1) {
            filterBizTypeTitle.setSelected(true);
        } else if (this.filterMode == 2) {
            filterDepTitle.setSelected(true);
        }
    }

    private void clearFilterHighlight() {
        filterDateTitle.setSelected(false);
        filterDepTitle.setSelected(false);
        filterBizTypeTitle.setSelected(false);
    }

    /**
     * Opens the host's date range picker with the last returned range. The request code 0x56 is
     * matched in onActivityResult, and both values are "0" before any result.
     */
    private void openDateRangePicker() {
        HashMap<String, String> params = new HashMap<>();
        params.put("start_time_ms", String.valueOf(startTimeMs));
        params.put("end_time_ms", String.valueOf(endTimeMs));
        final String url = UrlUtils.buildUrl("wlqq://activity/common_date_range_picker",
                                                 params);
        HostServiceGateway.getInstance().routeToForResult(this, url, 0x56);
    }

    /**
     * Rebuilds the selector rows from the names in currentOrgList.
     */
    private void showOrgNames() {
        orgNames.clear();
        for (OrganizationNode node : currentOrgList) {
            orgNames.add(node.name);
        }
        selectorAdapter.setItems(orgNames);
    }

    /**
     * Date mode matches the tapped text against the preset labels; today and yesterday use the
     * same day as start and end. A text matching no preset keeps the previous dates but still
     * updates the label and reloads.
     */
    private void onSelectionItem(String name, int position) {
        if (this.filterMode == 0) {
            if (name.equals(getString(R.string.today1))) {
                this.startDateStr = formatDate(DateRanges.today());
                this.endDateStr = formatDate(DateRanges.today());
            } else if (name.equals(getString(R.string.yesterday1))) {
                this.startDateStr = formatDate(DateRanges.yesterday());
                this.endDateStr = formatDate(DateRanges.yesterday());
            } else if (name.equals(getString(R.string.week))) {
                this.startDateStr = formatDate(DateRanges.startOfWeek());
                this.endDateStr = formatDate(DateRanges.endOfWeek());
            } else if (name.equals(getString(R.string.last_week))) {
                this.startDateStr = formatDate(DateRanges.startOfLastWeek());
                this.endDateStr = formatDate(DateRanges.endOfLastWeek());
            } else if (name.equals(getString(R.string.mouth1))) {
                this.startDateStr = formatDate(DateRanges.startOfMonth());
                this.endDateStr = formatDate(DateRanges.endOfMonth());
            } else if (name.equals(getString(R.string.last_mouth))) {
                this.startDateStr = formatDate(DateRanges.startOfLastMonth());
                this.endDateStr = formatDate(DateRanges.endOfLastMonth());
            }
            this.higherLayerLayout.setVisibility(View.GONE);
            this.filterDateContent.setText(name);
            refreshing = true;
            fetchAchievements();
        } else if (this.filterMode == 1) {
            this.filterBizTypeContent.setText(name);
            // At level 1, an entry with performanceId -1 and no clist restores the config defaults
            // and reloads. Any other entry stores its indicators and bizTypeId and sets
            // indicatorId to -1, so nothing is fetched until an indicator is tapped at level 2.
            if (bizTypeLevel == 1) {
                BusinessTypeAchievement entity = businessTypeTree.get(position);
                if (entity.getPerformanceId() == -1L
                        && entity.getClist() == null) {
                    loadBizTypeConfig();
                    this.higherLayerLayout.setVisibility(View.GONE);
                    refreshing = true;
                    fetchAchievements();
                } else {
                    indicatorList.clear();
                    List<BusinessTypeAchievement.ClistEntity> clist = entity.getClist();
                    bizTypeId = entity.getPerformanceId();
                    indicatorId = -1L;
                    indicatorList.addAll(clist);
                    showIndicators(indicatorList);
                }
            } else {
                // Level 2: the tapped position indexes indicatorList, and the chosen indicator is
                // applied at once.
                indicatorId = this.indicatorList.get(position).getIndicatorId();
                this.higherLayerLayout.setVisibility(View.GONE);
                refreshing = true;
                fetchAchievements();
            }
        } else if (this.filterMode == 2) {

            // Records the tapped name at the current level and shows the breadcrumb through that
            // level. With "A" already stored at level 1, tapping "B" at level 2 shows "A,B,".
            this.levelOrgNameMap.put(String.valueOf(orgLevel), name);
            StringBuffer buf = new StringBuffer();
            for (int i = 1; i <= orgLevel; i++) {
                buf.append(levelOrgNameMap.get(String.valueOf(i))).append(',');
            }
            selectionDesc.setText(buf.toString());

            // A node with children is a descent. The new level lists a copy of the node with no
            // children, then its children, so the node itself can be picked as a leaf one level
            // down. If clone() throws, the new level lists only the children.
            OrganizationNode node = currentOrgList.get(position);
            if (node.children.size() > 0) {
                orgLevel++;
                List<OrganizationNode> levelOrgs = new ArrayList<>();
                try {
                    final OrganizationNode childSelf = node.clone();
                    childSelf.children = new ArrayList<>();
                    levelOrgs.add(childSelf);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                levelOrgs.addAll(node.children);
                currentOrgList = levelOrgs;
                showOrgNames();
                levelOrgMap.put(String.valueOf(orgLevel), levelOrgs);
            } else {
                orgId = node.id;
                filterDepContent.setText(node.name);
                this.higherLayerLayout.setVisibility(View.GONE);
                refreshing = true;
                fetchAchievements();
            }
        }
    }

    /**
     * Only a RESULT_OK for request 0x56 that carries data is handled. Each returned time replaces
     * its date string only when it is positive, yet both fields are stored even when 0.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0x56) {
            if (data != null) {
                startTimeMs = data.getLongExtra("start_time_ms", 0);
                if (startTimeMs > 0) {
                    startDateStr = DateUtils.format(startTimeMs, "yyyy-MM-dd");
                }
                endTimeMs = data.getLongExtra("end_time_ms", 0);
                if (endTimeMs > 0) {
                    endDateStr = DateUtils.format(endTimeMs, "yyyy-MM-dd");
                }
                // substring(5) drops the leading "yyyy-" of the yyyy-MM-dd strings, so the label
                // reads "MM-dd~MM-dd".
                filterDateContent.setText(StringUtils.concat(startDateStr.substring(5), "~",
                        endDateStr.substring(5)));
                refreshing = true;
                fetchAchievements();
            }
        }
    }

    private String formatDate(Date date) {
        return DateUtils.format(date, "yyyy-MM-dd");
    }

    /**
     * A refresh replaces the rows, and a load-more appends them. With no rows at all, the
     * calculating message is shown; otherwise the adapter is notified, and a refresh scrolls back
     * to the top. A null or short page ends paging: 9 rows disable the footer, while 15 rows keep
     * it on.
     */
    private void showAchievements(List<EmployeeAchievement> result) {
        if (refreshing) {
            adapter.clear();
        }

        if (result != null) {
            adapter.addItems(result);
        }

        if (adapter.getCount() == 0) {
            listView.setEmpty(getString(R.string.data_calculating));
        } else {
            adapter.notifyDataSetChanged();
            if (refreshing) {
                listView.setSelection(0);
            }
        }

        if (result == null || result.size() < 15) {
            listView.setRefreshFooterEnable(false);
        }
    }
}
