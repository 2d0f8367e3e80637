/*
 * Attendance screen with two parts: an expandable list of function groups fetched from the host
 * for the function id passed in, and a paged list of sign records loaded by PersonSignListTask.
 * Extras are parsed first. setupView then builds both lists, registerListeners wires the clicks
 * and refresh gestures, and initData starts the first loads. Tapping a function child hands it to
 * the host gateway.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solnorix.admin.commons.bean.Function;
import com.solnorix.admin.commons.bean.FunctionGroup;
import com.solnorix.host.HostService;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.model.JsonParser;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.osgi.HostServiceGateway;
import com.solnorix.plugin.employeeservice.adapter.DepartmentAttendanceAdapter;
import com.solnorix.plugin.employeeservice.adapter.FunctionGroupAdapter;
import com.solnorix.plugin.employeeservice.util.ThrottledChildClickListener;
import com.solnorix.plugin.employeeservice.entity.FunctionGroupBean;
import com.solnorix.plugin.employeeservice.entity.PersonAttendanceInfo;
import com.solnorix.plugin.employeeservice.entity.PsersonSignListBean;
import com.solnorix.plugin.employeeservice.task.PersonSignListTask;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.PageParams;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.thirdparty.ThirdPartyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttendanceMainActivity extends BaseAdminPluginActivity {

    ExpandableListView groupListView;
    FunctionGroupAdapter functionAdapter;
    SwipeMenuListView listView;
    TextView emptyView;
    DepartmentAttendanceAdapter<PersonAttendanceInfo> attendanceAdapter;


    /**
     * Title from the "titleName" extra; it overrides the title bar text when non-empty and feeds
     * the alias.
     */
    private String titleName;

    /**
     * Backing list shared with functionAdapter; it is refilled in place rather than replaced.
     */
    private final ArrayList<FunctionGroup> functionGroups = new ArrayList<>();

    /**
     * Stays -1 when the "function_id" extra is missing or not a number, which skips the function
     * group fetch.
     */
    private  long functionId = -1;

    @Override
    protected int getTitleResourceId() {
        // No resource title; the bar text comes from titleName in setupView.
        return 0;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.base_menu_layout;
    }

    @Override
    protected void parseIntentExtras(Intent intent) {
        super.parseIntentExtras(intent);
        // A null or non-numeric "function_id" makes Long.parseLong throw. The exception is only
        // printed, and titleName, read just before, is kept.
        try {
            titleName = intent.getStringExtra("titleName");
            functionId = Long.parseLong(intent.getStringExtra("function_id"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(boolean isInitView) {
        super.initData(isInitView);

        if (isInitView) {
            if (functionId >= 0) {
                HostServiceGateway.getInstance().fetchFunctionGroups(functionId, new HostService.Callback() {
                    @Override
                    public void onData(String json) {
                        // The JSON is parsed into FunctionGroupBean entries; a null result leaves
                        // the current groups untouched.
                        List<FunctionGroupBean> list = JsonParser.getParser().fromJson(json, new TypeToken<List<FunctionGroupBean>>() {}.getType());
                        if (list != null) {
                            showFunctionGroups(list);
                        }

                    }
                });
            }

            // Paging is set before the first buildRequestParams call: start page 1, size 20, under
            // the keys "pn" and "ps".
            listView.setPage(new PageParams(1, 20, "pn", "ps"));
            loadSignRecords(true);
        }
    }

    private void loadSignRecords(final boolean refresh){
        // The refresh flag is captured by the anonymous task, which uses it to choose between
        // replacing and appending results.
        HashMap<String, Object> params = listView.buildRequestParams(refresh);
        new PersonSignListTask(this, params){

            @Override
            public void onSuccess(PsersonSignListBean bean) {
                // Routes success to handleSignList, which calls the task's own onSuccess before
                // handling the data.
                handleSignList(bean);
            }

            public void handleSignList(PsersonSignListBean bean) {
                super.onSuccess(bean);
                List<PersonAttendanceInfo> attendanceInfos;
                // A null bean or null datas becomes an empty list, so the count passed on is 0
                // and, on refresh, the empty view is shown.
                if (bean != null && bean.datas!=null) {
                    attendanceInfos = bean.datas;
                } else {
                    attendanceInfos = new ArrayList<PersonAttendanceInfo>(0);
                }
                if (refresh) {
                    // A refresh resets paging and replaces all items; a footer load appends, so
                    // earlier pages stay.
                    listView.resetPaging();
                    attendanceAdapter.setItems(attendanceInfos);
                    if (CollectionUtils.isEmpty(attendanceInfos)) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    attendanceAdapter.addItems(attendanceInfos);
                }
                // Passes the number of records received, for example 20 for a full page or 7 for a
                // short one, together with the refresh flag.
                listView.updatePage(attendanceInfos.size(), refresh);
            }

            @Override
            public void onError(String errno, String error) {
                super.onError(errno, error);
                // On error or failure, the header and footer are restored without touching the
                // items, so the list keeps what it already showed.
                listView.collapseHeader();
                listView.showFooter();
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String errorMsg) {
                super.onFailure(status, errorMsg);
                listView.collapseHeader();
                listView.showFooter();
            }
        }.execute();
    }


    private void showFunctionGroups(List<FunctionGroupBean> functionGroupBeans) {
        // Cleared and refilled in place, because the adapter was given this same list instance at
        // setup.
        functionGroups.clear();
        functionGroups.addAll(functionGroupBeans);
        functionAdapter.notifyDataSetChanged();
        // Every group is expanded after each update; because group clicks are consumed, taps
        // cannot collapse them.
        for (int i = 0; i < functionGroups.size(); i++) {
            groupListView.expandGroup(i);
        }
    }

    @Override
    protected void setupView() {
        super.setupView();

        groupListView = (ExpandableListView) findViewById(R.id.expand_lv);
        functionAdapter =new  FunctionGroupAdapter(this, functionGroups);
        groupListView.setAdapter(functionAdapter);


        listView = (SwipeMenuListView) findViewById(R.id.lv_list_view);
        emptyView = (TextView)findViewById(R.id.tv_no_data);
        attendanceAdapter = new DepartmentAttendanceAdapter<>(this);
        listView.setAdapter(attendanceAdapter);

        if (!TextUtils.isEmpty(titleName)){
            mTitleBarWidget.setTitleText(titleName);
        }

    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        groupListView.setOnChildClickListener(new ThrottledChildClickListener() {
            @Override
            public boolean onThrottledChildClick(ExpandableListView parent, View v, int groupPosition,
                                                 int childPosition, long id) {
                // The child is cast to Function and opened; returning true marks the click as
                // handled.
                Function function = (Function) functionAdapter.getChild(groupPosition, childPosition);
                openFunction(function);
                return true;
            }
        });

        // Groups stay expanded; clicks on group headers are consumed
        groupListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });

        // Header refresh passes true, replacing the records; footer refresh passes false,
        // appending them.
        listView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                loadSignRecords(true);
            }
        });

        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loadSignRecords(false);
            }
        });
    }

    private void openFunction(Function function) {
        // Opening is delegated to the host gateway with the function's id, name and router path.
        HostServiceGateway.getInstance().callHostService(function.getId(), function.getName(), function.getRouterPath());
    }

    @Override
    public String getAlias() {
        return getString(R.string.format_suffix_page, ThirdPartyUtils.formatName(titleName));
    }

    @Override
    public String getModuleName() {
        return getString(R.string.pv_entrance_statistics);
    }
}
