/*
 * Shows a paged list of department sign-in and sign-out records, filtered by date, organization,
 * sign-in status and sign-out status. At startup the activity binds its views and requests the
 * managed organizations. Their ids become the first organization filter and start the first load.
 * Each filter change stores its value in one of four fields and reloads from page one through
 * loadAttendanceRecords, which adds those fields to the list's paging map. Tapping a filter
 * highlights its title and content, and the pickers clear that highlight on cancel, on dismissal
 * or when a choice is made. A pull-down reloads the list and a pull-up appends the next page.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.admin.commons.url.ApiCallback;
import com.solnorix.admin.commons.url.ApiResult;
import com.solnorix.admin.commons.view.root.RootLinearLayout;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.bean.PageResult;
import com.solnorix.plugin.admin.commons.callback.OrganizationCallback;
import com.solnorix.plugin.admin.commons.dialog.SelectDialogFragment;
import com.solnorix.plugin.admin.commons.dialog.SimpleSelectDialogFragment;
import com.solnorix.plugin.admin.commons.widget.datepicker.DatePickerPopup;
import com.solnorix.plugin.employeeservice.adapter.DepartmentAttendanceAdapter;
import com.solnorix.plugin.employeeservice.entity.AttendanceStatus;
import com.solnorix.plugin.employeeservice.entity.DepartmentAttendanceInfo;
import com.solnorix.plugin.employeeservice.entity.DepartmentSignListBean;
import com.solnorix.plugin.employeeservice.entity.HcbOrganization;
import com.solnorix.plugin.employeeservice.task.AttendanceStatuInfo;
import com.solnorix.plugin.employeeservice.task.DepartmentSignListTask;
import com.solnorix.plugin.employeeservice.task.ManagedOrganizationListTask;
import com.solnorix.plugin.employeeservice.util.DateRanges;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.PageParams;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.Logger;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部门签到签退记录
 */
public class DpAttendanceRecordListActivity extends BaseAdminPluginActivity {
    private SwipeMenuListView listView;
    private DepartmentAttendanceAdapter<DepartmentAttendanceInfo> adapter;
    private RelativeLayout dateFilterLayout;
    private RelativeLayout departmentFilterLayout;
    private RelativeLayout signInFilterLayout;
    private RelativeLayout signOutFilterLayout;
    private TextView dateContentView;
    private TextView departmentContentView;
    private TextView signInContentView;
    private TextView signOutContentView;
    private TextView dateTitleView;
    private TextView departmentTitleView;
    private TextView signInTitleView;
    private TextView signOutTitleView;
    /**
     * Shows the bean's tc value after each successful load in which the bean is not null.
     */
    private TextView personView;
    /**
     * Filter day as epoch milliseconds, sent as "date". It starts at the current time and is
     * replaced only by a picked date that falls before the start of tomorrow.
     */
    private long date;
    /**
     * Organization filter, sent as "orgId". After startup it is a comma-joined list of up to 20
     * managed ids, and after a picker choice it is one id. It stays null until one of these
     * arrives, so a pull-down before then sends null.
     */
    private String orgId;
    /**
     * -1 equals the id of the All option built by buildStatusOptions, so the default is the
     * unfiltered state. Otherwise this field holds an AttendanceStatus code for sign-in.
     */
    private int signInStatus = -1;
    /**
     * Same convention as signInStatus, but for the sign-out status codes.
     */
    private int signOutStatus = -1;
    /**
     * Anchor view that the date popup is shown against, at the bottom.
     */
    private RootLinearLayout rootLayout;

    @Override
    protected int getTitleResourceId() {
        return R.string.label_attendance_record_title;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_department_attendance_record_layout;
    }

    @Override
    protected void setupView() {
        super.setupView();

        listView = (SwipeMenuListView) findViewById(R.id.lv_list_view);
        dateFilterLayout = (RelativeLayout) findViewById(R.id.ll_filter_date);
        departmentFilterLayout = (RelativeLayout) findViewById(R.id.ll_dep_org);
        signInFilterLayout = (RelativeLayout) findViewById(R.id.rl_sign_in_status);
        signOutFilterLayout = (RelativeLayout) findViewById(R.id.rl_sign_out);
        rootLayout = (RootLinearLayout) findViewById(R.id.ll_root);

        dateContentView = (TextView) findViewById(R.id.tv_filter_date_content);
        departmentContentView = (TextView) findViewById(R.id.tv_filter_dep_content);
        signInContentView = (TextView) findViewById(R.id.tv_sign_in_content);
        signOutContentView = (TextView) findViewById(R.id.tv_sign_out_content);

        dateTitleView = (TextView) findViewById(R.id.tv_filter_date_title);
        departmentTitleView = (TextView) findViewById(R.id.tv_filter_dep_title);
        signInTitleView = (TextView) findViewById(R.id.tv_sign_in_title);
        signOutTitleView = (TextView) findViewById(R.id.tv_sign_out_title);

        personView = (TextView) findViewById(R.id.tv_attendance_person);

        // Paging is set up with page 1, size 20 and the keys "pn" and "ps".
        // listView.buildRequestParams supplies the base map for every query.
        listView.setPage(new PageParams(1, 20, "pn", "ps"));
        adapter = new DepartmentAttendanceAdapter<>(this);
        listView.setAdapter(adapter);

        // The date filter starts at now. Nothing loads here; the first query waits for the
        // organization list.
        date = System.currentTimeMillis();

        // The first record load happens only inside setSelectedOrganizations. An empty managed
        // list leaves the screen empty until a filter change or a pull-down starts a load.
        loadManagedOrganizations();
    }

    private void loadManagedOrganizations() {
        // Asks for the organizations under id 0L. A non-empty result becomes the initial filter
        // with the label All.
        HashMap<String, Object> params = new ManagedOrganizationListTask.ParamBuilder().build(0L);
        new ManagedOrganizationListTask(this, params) {
            @Override
            public void onSuccess(List<HcbOrganization> organizations) {
                handleOrganizations(organizations);
            }

            public void handleOrganizations(List<HcbOrganization> organizations) {
                // The task's own success handling runs before the empty check, so it runs even
                // when no organizations come back.
                super.onSuccess(organizations);
                if (CollectionUtils.isEmpty(organizations)) {
                    return;
                }
                setSelectedOrganizations(organizations);
            }
        }.execute();

    }

    /**
     * Runs one page request with the current filters. When refresh is true, paging is reset and
     * the adapter rows are replaced; when false, the new page is appended. Filter changes pass
     * showProgressBar as true, and pull gestures pass false.
     */
    private void loadAttendanceRecords(boolean showProgressBar, final boolean refresh) {
        if (refresh) {
            // Paging must be reset before buildQueryParams runs, so the map built by
            // buildRequestParams starts from the reset state and not a later page.
            listView.resetPaging();
        }
        if (showProgressBar) {
            listView.showHeaderLoading();
        }

        new DepartmentSignListTask(this, buildQueryParams(refresh)) {
            @Override
            public void onSuccess(DepartmentSignListBean result) {
                populateList(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // Passes -1 to updatePage in place of a row count, with the same refresh flag as
                // the request, so the list's paging state is updated on failure too.
                listView.updatePage(-1, refresh);
            }

            public void populateList(DepartmentSignListBean bean) {
                // Runs the task's base success handling before any rows are applied.
                super.onSuccess(bean);

                List<DepartmentAttendanceInfo> items;
                // rowCount is the number of rows in this response, and 0 when the bean or its
                // data is null. In that case an empty list is still handed to the adapter, so a
                // refresh clears old rows.
                int rowCount = 0;

                if (bean != null && bean.datas != null) {
                    items = bean.datas;
                    rowCount = bean.datas.size();
                } else {
                    items = new ArrayList<>();
                }

                if (refresh) {
                    adapter.setItems(items);
                } else {
                    adapter.addItems(items);
                }

                // A null bean leaves the previous total on screen while the rows are still cleared
                // or kept as described above.
                if (bean != null) {
                    personView.setText(String.valueOf(bean.tc));
                }

                // updatePage gets the row count of this response together with the refresh flag; a
                // full page of size 20 gives 20, a null bean gives 0.
                listView.updatePage(rowCount, refresh);
            }

        }.execute();
    }

    private Map<String, Object> buildQueryParams(boolean refresh) {
        // Builds the list's paging map and adds the four filters. Each status is -1 for All or a
        // status code. orgId is one id or a comma list such as "3,8,11".
        Map<String, Object> params = listView.buildRequestParams(refresh);
        params.put("date", date);
        params.put("orgId", orgId);
        params.put("signInStatus", signInStatus);
        params.put("signOutStatus", signOutStatus);
        return params;
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        // Each filter row first highlights itself through highlightFilter, then opens its picker.
        // The values 2 and 3 are also the filterType that showStatusPicker and buildStatusOptions
        // expect.
        dateFilterLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                highlightFilter(0);
                showDatePicker();
            }
        });

        departmentFilterLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                highlightFilter(1);
                showOrganizationPicker();
            }
        });

        signInFilterLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                highlightFilter(2);
                showStatusPicker(2);
            }
        });

        signOutFilterLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                highlightFilter(3);
                showStatusPicker(3);
            }
        });

        listView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // A pull-down reloads page one with the same filters and without calling
                // showHeaderLoading.
                loadAttendanceRecords(false, true);
            }
        });
        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                // A pull-up appends the next page with the same filters; the adapter keeps the
                // earlier rows.
                loadAttendanceRecords(false, false);
            }
        });

    }

    /**
     * 显示签到(2)或签退(3)状态选择
     */
    private void showStatusPicker(final int filterType) {
        // The option list is built locally, so loadItems answers the callback at once without a
        // request. A filterType other than 2 or 3 gives a page with neither title nor items.
        SimpleSelectDialogFragment<AttendanceStatuInfo> fragment = new SimpleSelectDialogFragment<>(
                new OrganizationCallback<AttendanceStatuInfo>() {
                    @Override
                    public void loadItems(ApiCallback<PageResult<AttendanceStatuInfo>> callback) {
                        PageResult<AttendanceStatuInfo> pageResult = new PageResult<>();
                        if (filterType == 2) {
                            pageResult.title = getString(R.string.label_select_sign_in_status);
                            pageResult.items = buildStatusOptions(filterType);
                        } else if (filterType == 3) {
                            pageResult.title = getString(R.string.label_select_sign_out_status);
                            pageResult.items = buildStatusOptions(filterType);
                        }
                        callback.onResult(new ApiResult<>(true, pageResult));
                    }


                    @Override
                    public void cancel() {
                        clearFilterSelection();
                    }

                    @Override
                    public void selectItem(AttendanceStatuInfo option, ApiCallback<PageResult<AttendanceStatuInfo>> callback) {
                        // Choosing an option applies it at once. The field and label change, the
                        // highlight clears and page one reloads with the progress bar. confirm and
                        // loadParent only log.
                        if (filterType == 2) {
                            signInStatus = option.getId();
                            signInContentView.setText(option.getName());
                        } else if (filterType == 3) {
                            signOutStatus = option.getId();
                            signOutContentView.setText(option.getName());
                        }
                        clearFilterSelection();
                        loadAttendanceRecords(true, true);
                        // The callback gets a false result with no page, the same reply the
                        // organization picker sends when a leaf organization is chosen.
                        callback.onResult(new ApiResult<PageResult<AttendanceStatuInfo>>(false, null));
                    }

                    @Override
                    public void confirm(AttendanceStatuInfo option) {
                        Logger.logDebug("onConfirm");
                    }

                    @Override
                    public void loadParent(AttendanceStatuInfo option, ApiCallback<PageResult<AttendanceStatuInfo>> callback) {
                        Logger.logDebug("onReturn");
                    }
                });
        fragment.show(getSupportFragmentManager(), getClassName());
    }

    private List<AttendanceStatuInfo> buildStatusOptions(int filterType) {
        // The first entry is always All with id -1, matching the field defaults. filterType 2 adds
        // four sign-in AttendanceStatus codes, 3 adds four sign-out codes, and any other value
        // returns only All.
        List<AttendanceStatuInfo> statusList = new ArrayList<>();
        AttendanceStatuInfo all = new AttendanceStatuInfo(getString(R.string.label_all), -1);
        statusList.add(all);
        if (filterType == 2) {
            AttendanceStatuInfo normal = new AttendanceStatuInfo(AttendanceStatus.NORMAL.getName(), AttendanceStatus.NORMAL.getCode());
            AttendanceStatuInfo late = new AttendanceStatuInfo(AttendanceStatus.LATED.getName(), AttendanceStatus.LATED.getCode());
            AttendanceStatuInfo absentHalf = new AttendanceStatuInfo(AttendanceStatus.ABSENT_HALFDAY.getName(), AttendanceStatus.ABSENT_HALFDAY.getCode());
            AttendanceStatuInfo abnormal = new AttendanceStatuInfo(AttendanceStatus.ABNORMAL.getName(), AttendanceStatus.ABNORMAL.getCode());
            statusList.add(normal);
            statusList.add(late);
            statusList.add(absentHalf);
            statusList.add(abnormal);
        } else if (filterType == 3) {
            AttendanceStatuInfo signOut = new AttendanceStatuInfo(AttendanceStatus.SIGNOUT.getName(), AttendanceStatus.SIGNOUT.getCode());
            AttendanceStatuInfo leaveEarly = new AttendanceStatuInfo(AttendanceStatus.LEAVE_EARLY.getName(), AttendanceStatus.LEAVE_EARLY.getCode());
            AttendanceStatuInfo absentFull = new AttendanceStatuInfo(AttendanceStatus.ABSENT_FULLDAY.getName(), AttendanceStatus.ABSENT_FULLDAY.getCode());
            AttendanceStatuInfo noSignOut = new AttendanceStatuInfo(AttendanceStatus.NO_SIGNOUT.getName(), AttendanceStatus.NO_SIGNOUT.getCode());
            statusList.add(signOut);
            statusList.add(leaveEarly);
            statusList.add(absentFull);
            statusList.add(noSignOut);
        }
        return statusList;
    }

    /**
     * 显示组织架构选择
     */
    private void showOrganizationPicker() {
        // Drives a drill-down dialog over the organization tree. Opening the dialog and tapping an
        // item both go through loadOrganizationChildren. Going back rebuilds the parent level from
        // its cached childList without a request, and confirm passes the given organization to
        // selectOrganization.
        SelectDialogFragment<HcbOrganization> fragment = new SelectDialogFragment<>(
                3,
                new OrganizationCallback<HcbOrganization>() {
                    @Override
                    public void loadItems(ApiCallback<PageResult<HcbOrganization>> callback) {
                        // A new HcbOrganization marks the top level. Its id is sent as the parent
                        // id of the request, and fillOrganizationChildren treats an id of 0 or
                        // less as the top.
                        loadOrganizationChildren(new HcbOrganization(), callback);
                    }

                    @Override
                    public void cancel() {
                        clearFilterSelection();
                    }

                    @Override
                    public void selectItem(HcbOrganization option, ApiCallback<PageResult<HcbOrganization>> callback) {
                        // A tap loads that organization's children. If it has none,
                        // loadOrganizationChildren makes it the filter at once.
                        loadOrganizationChildren(option, callback);
                    }

                    @Override
                    public void confirm(HcbOrganization option) {
                        selectOrganization(option);
                    }

                    @Override
                    public void loadParent(HcbOrganization option, ApiCallback<PageResult<HcbOrganization>> callback) {
                        // Relies on the parent and childList links that fillOrganizationChildren
                        // set when this level was shown.
                        fillOrganizationChildren(option.parent, option.parent.childList, callback);
                    }
                });
        fragment.show(getSupportFragmentManager(), getClassName());

    }

    private void setSelectedOrganizations(List<HcbOrganization> organizations) {
        // Uses at most the first 20 managed organizations as the filter, so with 25 the last 5 ids
        // are left out of orgId.
        final StringBuilder selectedIdBuilder = new StringBuilder();
        final int maxSelectCount = 20;
        final List<HcbOrganization> cutOrganizations = organizations.size() > maxSelectCount
                ? organizations.subList(0, maxSelectCount) : organizations;

        for (final HcbOrganization selected : cutOrganizations) {
            selectedIdBuilder.append(selected.id);
            selectedIdBuilder.append(',');
        }

        // Drops the trailing comma, so ids 5 and 9 give "5,9". The list is never empty here
        // because loadManagedOrganizations returns early on an empty result; an empty builder would
        // make the index -1 and throw.
        orgId = selectedIdBuilder.deleteCharAt(selectedIdBuilder.length() - 1).toString();

        // The label is set to All while orgId holds the joined ids. Page one then loads with the
        // progress bar, and this is the first record load of the screen.
        departmentContentView.setText(getString(R.string.label_all));
        loadAttendanceRecords(true, true);
        clearFilterSelection();
    }

    /**
     * 更新当前选中的组织部门.
     *
     * @param organization 被选中的组织
     */
    public void selectOrganization(HcbOrganization organization) {
        // One id replaces any comma-joined list from startup. This runs from the picker's confirm
        // and when a tapped organization has no children; both reload page one and clear the
        // highlight.
        orgId = String.valueOf(organization.id);
        departmentContentView.setText(organization.getName());
        loadAttendanceRecords(true, true);
        clearFilterSelection();
    }

    private void loadOrganizationChildren(final HcbOrganization organization, final ApiCallback<PageResult<HcbOrganization>> callback) {
        // Requests the children of the given organization, or of id 0L when it is null. An empty
        // result means the organization is a leaf: it becomes the filter at once and the callback
        // gets a false result with no page. Otherwise the children are shown as the next level.
        HashMap<String, Object> params = new ManagedOrganizationListTask.ParamBuilder().build(organization == null ? 0L : organization.id);
        new ManagedOrganizationListTask(this, params) {
            @Override
            public void onSuccess(List<HcbOrganization> organizations) {
                handleChildren(organizations);
            }

            public void handleChildren(List<HcbOrganization> organizations) {
                // The task's base success handling runs first, before either the leaf branch or
                // the next level is shown.
                super.onSuccess(organizations);
                if (CollectionUtils.isEmpty(organizations)) {
                    selectOrganization(organization);
                    callback.onResult(new ApiResult<PageResult<HcbOrganization>>(false, null));
                    return;
                }
                fillOrganizationChildren(organization, organizations, callback);
            }
        }.execute();
    }

    private void fillOrganizationChildren(HcbOrganization organization, List<HcbOrganization> children, ApiCallback<PageResult<HcbOrganization>> callback) {
        // Turns a child list into the page the dialog shows. At the top level (id 0 or less) the
        // page gets the prompt title, a null parent and showConfirm false. For id 12 named Sales,
        // the title is formatted with Sales, parent is that organization and showConfirm is true.
        PageResult<HcbOrganization> data = new PageResult<>();
        data.items = children;
        // Children keep a link to their parent and the parent keeps its child list. loadParent
        // relies on both to redraw the previous level without a new request.
        organization.childList = data.items;
        for (final HcbOrganization child : data.items) {
            child.parent = organization;
        }
        data.parent = organization.id > 0 ? organization : null;
        data.title = organization.id <= 0 ? getString(R.string.promt_select_org)
                : getString(R.string.format_selected_org, organization.getName());
        data.showConfirm = organization.id > 0;
        callback.onResult(new ApiResult<>(true, data));
    }

    /**
     * 显示时间选择组件
     */
    private void showDatePicker() {
        // The popup always opens on the current day, not on the date already in the filter.
        Calendar initialDate = Calendar.getInstance();
        DatePickerPopup datePicker = new DatePickerPopup(this, initialDate, getString(R.string.picker_date_title));
        datePicker.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        // The listeners are attached after showAtLocation. A dismissal by any route clears the
        // highlight.
        datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearFilterSelection();
            }
        });

        datePicker.setOnDateSelectedListener(new DatePickerPopup.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {

                // The picked date is compared with the start of tomorrow. Today and earlier
                // days pass; later dates get the toast and leave the filter unchanged.
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.setTime(DateRanges.startOfToday());
                tomorrow.add(Calendar.DATE, 1);

                // after() is strict, so any time on today or an earlier day passes. A pick exactly
                // at the start of tomorrow is rejected like any later day.
                if (tomorrow.getTime().after(calendar.getTime())) {
                    long timestamp = calendar.getTimeInMillis();
                    // The label shows the day as yyyy-MM-dd, while the field keeps the full
                    // millisecond value, with whatever time of day the Calendar carries.
                    dateContentView.setText(DateUtils.format(timestamp, "yyyy-MM-dd"));
                    date = timestamp;
                    loadAttendanceRecords(true, true);
                } else {
                    showToast(R.string.toast_select_tip);
                }

            }
        });
    }

    /**
     * 设置高亮显示
     *
     * @param type 显示类型
     */
    private void highlightFilter(int type) {
        // Clearing first leaves at most one filter highlighted. Types 0 to 3 are date, department,
        // sign-in and sign-out; any other value leaves all four cleared.
        clearFilterSelection();

        switch (type) {
            case 0: //日期
                dateContentView.setSelected(true);
                dateTitleView.setSelected(true);

                break;

            case 1: //部门
                departmentContentView.setSelected(true);
                departmentTitleView.setSelected(true);

                break;

            case 2: //签到
                signInContentView.setSelected(true);
                signInTitleView.setSelected(true);

                break;

            case 3: //签退
                signOutContentView.setSelected(true);
                signOutTitleView.setSelected(true);

                break;
            default:
                clearFilterSelection();
                break;
        }
    }

    /**
     * 去除所有的选择
     */
    private void clearFilterSelection() {
        // Resets the selected state of the title and content views of all four filters. It runs on
        // cancel, on dismissal, after a choice and before each new highlight.
        dateContentView.setSelected(false);
        departmentContentView.setSelected(false);
        signInContentView.setSelected(false);
        signOutContentView.setSelected(false);

        dateTitleView.setSelected(false);
        departmentTitleView.setSelected(false);
        signInTitleView.setSelected(false);
        signOutTitleView.setSelected(false);

    }
}
