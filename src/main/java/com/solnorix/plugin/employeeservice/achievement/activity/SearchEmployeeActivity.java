/*
 * Searches employees page by page and opens the achievement screen for the employee that is
 * tapped. fetchEmployees builds a paged request from the keyword, pageNo and a page size of 15.
 * Its callback either replaces the adapter's rows or adds to them, depending on the shared
 * refreshing flag. That flag is set by the search button, the pull-down listener or the load-more
 * listener. pageNo resets to 1 when refreshing is true and goes up after each loaded page.
 */
package com.solnorix.plugin.employeeservice.achievement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.bean.AdminUserProfile;
import com.solnorix.plugin.admin.commons.osgi.HostServiceGateway;
import com.solnorix.plugin.employeeservice.achievement.bean.EmployeeInfoResponse;
import com.solnorix.plugin.employeeservice.achievement.request.EmployeeInfoPageRequest;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchEmployeeActivity extends BaseAdminPluginActivity {

    EditText searchEdit;
    TextView searchButton;
    SwipeMenuListView listView;

    SearchEmployeeListAdapter adapter;

    /**
     * The next page to request, counting from 1. fetchEmployees resets it when refreshing, and the
     * callback increments it after each loaded page.
     */
    private int pageNo = 1;
    /**
     * True for a fresh list (search or pull-down) and false for load-more. It is read both when
     * the request is built and again when the result arrives.
     */
    private boolean refreshing;
    /**
     * The last keyword submitted with the search button. Pull-down and load-more reuse it, so text
     * that was typed but not submitted has no effect.
     */
    private String keyword;

    @Override
    protected int getTitleResourceId() {
        return R.string.search_employee;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.search_employee;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupView() {
        super.setupView();
        bindViews();
        adapter = new SearchEmployeeListAdapter(this, new ArrayList<EmployeeInfoResponse.ElementsBean>());
        listView.setAdapter(adapter);
        // The first load uses no keyword and is limited to the signed-in admin. refreshing is
        // still false here, but pageNo is already 1, so the first page is added to the empty
        // adapter.
        fetchEmployees("", true);
    }

    private void bindViews() {
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchButton = (TextView) findViewById(R.id.tv_search);
        listView = (SwipeMenuListView) findViewById(R.id.swipemenu_listview);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshing = true;
                keyword = searchEdit.getText().toString();
                reloadEmployees();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the employee up by the row id the list reports, not by position.
                EmployeeInfoResponse.ElementsBean employee = adapter.getItem((int) id);
                openAchievement(employee);
            }
        });

        listView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshing = true;
                reloadEmployees();
            }
        });

        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                refreshing = false;
                reloadEmployees();
            }
        });
    }

    private void openAchievement(EmployeeInfoResponse.ElementsBean employee) {
        Intent intent = new Intent(this, EmployeeAchievementActivity.class);
        intent.putExtra("extra_action", "rank_employee");
        // userId is a string in the bean and is sent as a long. A null or non-numeric value makes
        // parseLong throw NumberFormatException.
        intent.putExtra("userId", Long.parseLong(employee.userId));
        intent.putExtra("userName", employee.name);
        intent.putExtra("employeeNo", employee.serialNumber);
        startActivity(intent);
    }

    public void reloadEmployees() {
        // A null or empty keyword searches only within the admin's own scope. Any other keyword
        // searches without that scope.
        if (TextUtils.isEmpty(keyword)) {
            fetchEmployees(keyword, true);
        } else {
            fetchEmployees(keyword, false);
        }
    }

    private void fetchEmployees(String keyword, boolean isMine) {

        if (refreshing) {
            pageNo = 1;
        }
        // Load-more is re-enabled before each request, and the callback turns it off again when a
        // page comes back short.
        listView.setRefreshFooterEnable(true);

        Map<String, Object> requestBody = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            requestBody.put("fuzzyKeyword", keyword);
        }
        requestBody.put("pn", pageNo);
        // Page size is 15, the same number the callback compares against to detect the last page.
        requestBody.put("ps", 15);
        // Adds the signed-in admin's id as authorizedUserId, but only when a profile exists.
        if (isMine) {
            AdminUserProfile adminUserProfile = HostServiceGateway.getInstance().getAdminUserProfile();
            if (adminUserProfile != null) {
                requestBody.put("authorizedUserId", adminUserProfile.id);
            }
        }

        new EmployeeInfoPageRequest(this, requestBody) {

            @Override
            public void onSuccess(EmployeeInfoResponse data) {
                onResponseLoaded(data);
            }

            public void onResponseLoaded(EmployeeInfoResponse data) {
                super.onSuccess(data);
                // A refresh clears the old rows and collapses the header before adding the new
                // page. A load-more keeps the old rows and resets the footer.
                if (refreshing) {
                    adapter.clear();
                    listView.collapseHeader();
                } else {
                    listView.resetFooter();
                    listView.showFooter();
                }

                adapter.addItems(data.datas);
                // After page 1 loads, pageNo becomes 2, so the next load-more asks for page 2.
                pageNo++;

                // The empty-state text is checked after adding the page, so it only appears when
                // the whole list is empty.
                if (adapter.getCount() == 0) {
                    listView.setEmpty(SearchEmployeeActivity.this.getString(R.string.employee_unsearched));
                }

                // A null page or one with fewer than 15 rows means there are no more pages. For
                // example, pages of 15, 15 and then 7 rows turn off load-more after the third
                // page.
                if (data.datas == null || data.datas.size() < 15) {
                    listView.setRefreshFooterEnable(false);
                }
            }
        }.execute();
    }
}
