/*
 * Shows one report passed in the "report_detail" extra and, depending on its status code, offers
 * to revoke or resubmit it. setupView reads the report, fills each field and hides any field whose
 * text is empty or whose time is not positive, then maps status 0 to 3 onto a label from a string
 * array. Status 2 shows a revoke button that runs CancelReportTask and returns RESULT_OK with
 * "need_refresh"; status 3 shows a resubmit button that opens IWantReportActivity with the same
 * report. Every other exit returns RESULT_CANCELED.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.employeeservice.entity.ReportDetail;
import com.solnorix.plugin.employeeservice.task.CancelReportTask;
import com.solnorix.plugincommons.widget.titlebar.BaseTitleBarWidget;
import com.solnorix.toast.ToastManager2;
import com.solnorix.utils.Logger;
import com.solnorix.utils.date.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportDetailActivity extends BaseAdminPluginActivity {
    private ReportDetail report;

    TextView statusView;
    TextView reportedTimeView;
    TextView timeView;
    LinearLayout contentLayout;
    TextView contentView;
    TextView costDaysView;
    LinearLayout instructionLayout;
    TextView instructionView;
    TextView refuseReasonView;
    LinearLayout refusedLayout;
    Button operatorButton;

    @Override
    protected int getTitleResourceId() {
        return R.string.report_detail;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void setupView() {
        super.setupView();

        statusView = (TextView) findViewById(R.id.report_status);
        reportedTimeView = (TextView) findViewById(R.id.report_reported_time);
        timeView = (TextView) findViewById(R.id.report_time);
        contentLayout = (LinearLayout) findViewById(R.id.report_content_layout);
        contentView = (TextView) findViewById(R.id.report_content);
        costDaysView = (TextView) findViewById(R.id.report_days);
        instructionLayout = (LinearLayout) findViewById(R.id.report_instruction_layout);
        instructionView = (TextView) findViewById(R.id.report_instruction);
        refuseReasonView = (TextView) findViewById(R.id.report_refuse_reason);
        refusedLayout = (LinearLayout) findViewById(R.id.report_refused_layout);
        operatorButton = (Button) findViewById(R.id.report_detail_operator);

        // The report must be read before any field is filled; without one the screen closes at
        // once.
        readReportDetail();

        if (report == null) {
            finish();
        } else {
            String timeStr = "";
            // A time that is not positive counts as no time, and a formatting failure leaves the
            // string empty; either way the time view is hidden.
            if (report.getCreateTime() > 0) {
                try {
                    timeStr = DateUtils.format(report.getCreateTime(), "yyyy/MM/dd HH:mm");
                } catch (Exception e) {

                }
            }

            if (TextUtils.isEmpty(timeStr)) {
                timeView.setVisibility(View.GONE);
            } else {
                // The formatted time is placed into the report_detail_time template.
                timeView.setText(String.format(getString(R.string.report_detail_time), timeStr));
            }

            String reportedTimeStr = "";
            if (report.getReportedTime() > 0) {
                try {
                    reportedTimeStr = DateUtils.format(report.getReportedTime(), "yyyy/MM/dd");
                } catch (Exception e) {

                }
            }

            if (TextUtils.isEmpty(reportedTimeStr)) {
                reportedTimeView.setVisibility(View.GONE);
            } else {
                reportedTimeView.setText(String.format(
                        getString(R.string.report_detail_reported_time), reportedTimeStr));
            }

            // Content, days and remark each hide their view when the value is empty.
            if (TextUtils.isEmpty(report.getReportedContent())) {
                contentLayout.setVisibility(View.GONE);
            } else {
                contentView.setText(report.getReportedContent());
            }

            if (TextUtils.isEmpty(report.getCostTime())) {
                costDaysView.setVisibility(View.GONE);
            } else {
                costDaysView.setText(String.format(getString(R.string.report_detail_days), report.getCostTime()));
            }

            if (TextUtils.isEmpty(report.getReportedRemark())) {
                instructionLayout.setVisibility(View.GONE);
            } else {
                instructionView.setText(report.getReportedRemark());
            }

            // The status code is used as an index into the report_statue array, so codes 0 to 3
            // need entries 0 to 3. Any other code leaves the label and button as the layout
            // defines them.
            String[] statuses = getResources().getStringArray(R.array.report_statue);
            switch (report.getStatus()) {
                case 0:
                    statusView.setText(statuses[0]);
                    break;
                case 1:
                    statusView.setText(statuses[1]);
                    break;
                case 2:
                    statusView.setText(statuses[2]);

                    // The action button is shown only for status 2 (revoke) and status 3
                    // (resubmit).
                    operatorButton.setVisibility(View.VISIBLE);
                    operatorButton.setText(getString(R.string.revoke));
                    operatorButton.setOnClickListener(revokeListener);
                    break;
                case 3:
                    statusView.setText(statuses[3]);

                    operatorButton.setVisibility(View.VISIBLE);
                    operatorButton.setText(getString(R.string.submit_again));
                    operatorButton.setOnClickListener(resubmitListener);

                    // The refusal reason appears only for status 3, and only when the approve
                    // remark is not empty.
                    if (!TextUtils.isEmpty(report.getApproveRemark())) {
                        refusedLayout.setVisibility(View.VISIBLE);
                        refuseReasonView.setText(report.getApproveRemark());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mTitleBarWidget.setOnBtnClickListener(new BaseTitleBarWidget.OnBtnClickListener() {
            @Override
            public void onLeftBtnClick(View button) {
                // The left title button goes through onBackPressed so it also sets
                // RESULT_CANCELED.
                onBackPressed();
            }

            @Override
            public void onRightBtnClick(View button) {
                Logger.logDebug("onRightBtnClick");
            }
        });
    }

    /**
     * Opens the report form with the current report and closes this screen with RESULT_CANCELED,
     * so the list screen does not reload.
     */
    private final View.OnClickListener resubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ReportDetailActivity.this, IWantReportActivity.class);
            intent.putExtra("report_detail", report);
            startActivity(intent);

            setResult(RESULT_CANCELED);
            finish();
        }
    };

    /**
     * Sends the report's record id as "reportedRecordId". On success it shows a toast and returns
     * RESULT_OK with "need_refresh" true, which ReportedActivity checks for request code 0 to
     * reload its list.
     */
    private final View.OnClickListener revokeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map params = new HashMap();
            params.put("reportedRecordId", report.getRecordId());
            CancelReportTask task = new CancelReportTask(ReportDetailActivity.this, params) {
                @Override
                public void onSuccess(Void result) {
                    super.onSuccess(result);

                    ToastManager2.getInstance().makeText(getString(R.string.revoke_succ)).show();

                    Intent data = new Intent();
                    data.putExtra("need_refresh", true);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            };
            task.execute();
        }
    };

    /**
     * Leaves report null when the extra is missing, which makes setupView finish the screen.
     */
    private void readReportDetail() {
        if (getIntent() != null && getIntent().hasExtra("report_detail")) {
            report = (ReportDetail) getIntent().getSerializableExtra("report_detail");
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
