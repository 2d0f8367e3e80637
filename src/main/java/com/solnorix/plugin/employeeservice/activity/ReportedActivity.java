/*
 * Lists the current user's reports in pages of 15 with pull-to-refresh and load-more, opens a
 * report's detail on tap, and offers a button that opens the report form. Each trigger sets the
 * refreshing flag before calling loadReports; the flag decides whether a page replaces the list
 * starting from page 1 or is appended to it. pageNum holds the next page to fetch. The list stays
 * hidden behind a tappable empty view until a refresh returns data, and it reloads from page 1
 * when the detail screen returns "need_refresh".
 */
package com.solnorix.plugin.employeeservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.bean.AdminUserProfile;
import com.solnorix.plugin.admin.commons.osgi.HostServiceGateway;
import com.solnorix.plugin.employeeservice.adapter.ReportDetailAdapter;
import com.solnorix.plugin.employeeservice.entity.ReportDetail;
import com.solnorix.plugin.employeeservice.task.ReportedUserTask;
import com.solnorix.admin.commons.listener.ThrottledItemClickListener;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportedActivity extends BaseAdminPluginActivity {
    private LinearLayout emptyLayout;
    private SwipeMenuListView listView;
    private TextView reportButton;

    private ArrayList<ReportDetail> reports;
    private ReportDetailAdapter adapter;

    /**
     * Starts true so the first load replaces the list and requests page 1.
     */
    private boolean refreshing = true;
    /**
     * One-based page to request next.
     */
    private int pageNum = 1;

    @Override
    protected int getTitleResourceId() {
        return R.string.label_reported;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_reported;
    }

    @Override
    protected void setupView() {
        super.setupView();
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        listView = (SwipeMenuListView) findViewById(R.id.swipemenu_listview);
        reportButton = (TextView) findViewById(R.id.report);

        reports = new ArrayList<>(0);
        adapter = new ReportDetailAdapter(this, reports);
        listView.setAdapter(adapter);

        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        registerListeners();
        loadReports();
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // Tapping the empty view retries from page 1.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshing = true;

                loadReports();
            }
        });

        listView.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            public void onThrottledItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, not the position, is used as the adapter index, so the adapter's
                // item ids must match item indices.
                ReportDetail detail = adapter.getItem((int) id);
                Intent intent = new Intent(ReportedActivity.this, ReportDetailActivity.class);
                intent.putExtra("report_detail", detail);
                // Request code 0 is the one onActivityResult checks for a refresh request.
                startActivityForResult(intent, 0);
            }
        });

        listView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            public void onHeaderRefresh() {
                refreshing = true;

                loadReports();
            }
        });

        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                refreshing = false;

                loadReports();
            }
        });

        reportButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                Intent intent = new Intent(ReportedActivity.this, IWantReportActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadReports() {
        if (refreshing) {
            pageNum = 1;
        }

        Map param = new HashMap();
        // The user id comes from the host profile, which is asked for a second time if the first
        // answer is missing or not positive. If both fail, the request is sent without
        // "reportedUserId".
        AdminUserProfile profile = HostServiceGateway.getInstance().getAdminUserProfile();
        if (profile != null && profile.id > 0) {
            param.put("reportedUserId", profile.id);
        } else {
            AdminUserProfile retriedProfile = HostServiceGateway.getInstance().getAdminUserProfile();
            if (retriedProfile != null && retriedProfile.id > 0) {
                param.put("reportedUserId", retriedProfile.id);
            }
        }
        // "ps" is the page size and "pn" the one-based page number.
        param.put("ps", 15);
        param.put("pn", pageNum);

        ReportedUserTask task = new ReportedUserTask(this, param) {
            @Override
            public void onSuccess(List<ReportDetail> result) {
                super.onSuccess(result);

                boolean hasData = !CollectionUtils.isEmpty(result);

                if (refreshing) {
                    listView.collapseHeader();

                    if (hasData) {
                        // A refresh with data replaces the list; this cast requires the task to
                        // return an ArrayList. A refresh with no data shows the empty view and
                        // leaves the previous list in the adapter.
                        reports = (ArrayList<ReportDetail>) result;

                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }

                } else {
                    // Load-more releases the footer and shows it again so further pages can be
                    // requested, then appends any data.
                    listView.resetFooter();
                    listView.showFooter();

                    if (hasData) {
                        reports.addAll(result);
                    }
                }

                adapter.setData(reports);
                // The page advances after every success, even an empty one. Example: a refresh
                // sends pn=1 and leaves pageNum at 2; the next footer load sends pn=2 and leaves
                // 3.
                ReportedActivity.this.pageNum++;
            }
        };

        task.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list reloads only when the detail screen returns RESULT_OK with "need_refresh" set
        // to true.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (data != null && data.hasExtra("need_refresh") && data.getBooleanExtra("need_refresh", false)) {
                refreshing = true;
                loadReports();
            }
        }
    }
}
