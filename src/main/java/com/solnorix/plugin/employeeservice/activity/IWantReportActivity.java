/*
 * Builds and sends a work report. setupView may prefill the form from the extra, and the content
 * and days fields each fetch their choices from the server and open ReportContentDaysActivity.
 * onActivityResult writes the picked value into content or costTime. submit reads those two fields
 * plus the typed remark, sends them with ReportSubmitTask and moves to ReportedSuccActivity on
 * success.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.employeeservice.entity.ReportDetail;
import com.solnorix.plugin.employeeservice.entity.ReportedContent;
import com.solnorix.plugin.employeeservice.task.ReportSubmitTask;
import com.solnorix.plugin.employeeservice.task.ReportedContentListTask;
import com.solnorix.plugin.employeeservice.task.ReportedCostTimeTask;
import com.solnorix.toast.ToastManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The report form: content and days are picked in ReportContentDaysActivity, a remark is typed.
 * Opened with a "report_detail" extra, it resubmits that (refused) report, prefilled.
 */
public class IWantReportActivity extends BaseAdminPluginActivity {
    /**
     * Request codes told apart in onActivityResult.
     */
    private static final int REQUEST_CONTENT = 1;
    private static final int REQUEST_DAYS = 2;

    private TextView contentView;
    private TextView daysView;
    private EditText remarkView;

    /**
     * Null until a content is picked or prefilled; submit refuses to send without it.
     */
    private ReportedContent content;
    /**
     * Text of the chosen days, sent as costTime only when not empty.
     */
    private String costTime;
    /** Set when resubmitting: the record the server updates. */
    private String recordId;

    @Override
    protected int getTitleResourceId() {
        return R.string.report_write;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_i_want_report;
    }

    @Override
    protected void setupView() {
        super.setupView();
        contentView = (TextView) findViewById(R.id.report_form_content);
        daysView = (TextView) findViewById(R.id.report_form_days);
        remarkView = (EditText) findViewById(R.id.report_form_remark);

        ReportDetail report = (ReportDetail) getIntent().getSerializableExtra("report_detail");
        if (report != null) {
            recordId = report.getRecordId();
            // A content object is rebuilt only when the report carries a content id, so a report
            // without one still needs a content picked before submit.
            if (!TextUtils.isEmpty(report.getReportedContentId())) {
                content = new ReportedContent();
                content.setReportedContentId(report.getReportedContentId());
                content.setReportedContent(report.getReportedContent());
                content.setReportedTypeId(report.getReportedTypeId());
                contentView.setText(content.getReportedContent());
            }
            // Days and remark are copied even when empty, so the fields show exactly what the
            // report had.
            costTime = report.getCostTime();
            daysView.setText(costTime);
            remarkView.setText(report.getReportedRemark());
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        contentView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Choices are fetched on every tap rather than cached, and a null result still
                // opens the picker with an empty list.
                new ReportedContentListTask(IWantReportActivity.this, new HashMap<String, Object>()) {
                    @Override
                    public void onSuccess(List<ReportedContent> result) {
                        super.onSuccess(result);
                        ReportContentDaysActivity.startWithContents(IWantReportActivity.this,
                                result == null ? new ArrayList<ReportedContent>() : new ArrayList<>(result), true);
                    }
                }.execute();
            }
        });
        daysView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                new ReportedCostTimeTask(IWantReportActivity.this, new HashMap<String, Object>()) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // The choices come as one comma-separated string, e.g. "0.5,1,2".
                        String[] days = TextUtils.isEmpty(result) ? new String[0] : result.split(",");
                        // An empty result gives no choices rather than one blank choice, since
                        // "".split(",") returns a one-element array holding "".
                        ReportContentDaysActivity.startWithDays(IWantReportActivity.this, days, false);
                    }
                }.execute();
            }
        });
        findViewById(R.id.report_form_submit).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                submit();
            }
        });
    }

    /**
     * Checks the one required field, then builds the request: reportedContentId and
     * reportedContent always, reportedTypeId only when not null, costTime only when not empty, the
     * trimmed remark always (possibly empty), and recordId only when resubmitting.
     */
    private void submit() {
        if (content == null) {
            ToastManager2.getInstance().makeText(getString(R.string.report_choose_content)).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("reportedContentId", content.getReportedContentId());
        params.put("reportedContent", content.getReportedContent());
        if (content.getReportedTypeId() != null) {
            params.put("reportedTypeId", content.getReportedTypeId());
        }
        if (!TextUtils.isEmpty(costTime)) {
            params.put("costTime", costTime);
        }
        params.put("reportedRemark", remarkView.getText().toString().trim());
        if (!TextUtils.isEmpty(recordId)) {
            params.put("recordId", recordId);
        }
        new ReportSubmitTask(this, params) {
            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                // Finishing after opening the success screen removes the form from the back stack,
                // so Back does not return to a form that was already sent.
                startActivity(new Intent(IWantReportActivity.this, ReportedSuccActivity.class));
                finish();
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CONTENT) {
            // The extra keys content_str and days_str must match the ones the picking screen sets;
            // a null content clears both the field and the shown text.
            content = (ReportedContent) data.getSerializableExtra("content_str");
            contentView.setText(content == null ? null : content.getReportedContent());
        } else if (requestCode == REQUEST_DAYS) {
            costTime = data.getStringExtra("days_str");
            daysView.setText(costTime);
        }
    }
}
