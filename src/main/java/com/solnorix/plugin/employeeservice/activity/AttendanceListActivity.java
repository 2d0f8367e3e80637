/*
 * Sign workbench screen with two entries: tapping the fingerprint view opens
 * NewAttendanceActivity, and tapping the reported view opens ReportedActivity. setupView looks up
 * both views, and registerListeners attaches their click listeners. setupView has to run first, or
 * the listeners would be set on null fields.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.utils.thirdparty.ThirdPartyUtils;

public class AttendanceListActivity extends BaseAdminPluginActivity {

    private TextView fingerprintView;
    private TextView reportedView;

    @Override
    protected int getTitleResourceId() {
        return R.string.label_sign_workbench;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_attendance_layout;
    }

    @Override
    protected void setupView() {
        super.setupView();

        // Both casts assume the layout declares these ids as TextViews; a missing id leaves the
        // field null.
        fingerprintView = (TextView) findViewById(R.id.fingerprint);
        reportedView = (TextView) findViewById(R.id.reported);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        fingerprintView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap starts a new activity with a plain intent and no extras.
                        Intent intent = new Intent(AttendanceListActivity.this, NewAttendanceActivity.class);
                        startActivity(intent);
                    }
                }
        );

        reportedView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AttendanceListActivity.this, ReportedActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }

    @Override
    public String getAlias() {
        // The workbench label is passed through formatName and then into the page-suffix format,
        // which gives the alias that names this page.
        return getString(R.string.format_suffix_page, ThirdPartyUtils.formatName(getString(R.string.label_sign_workbench)));
    }

    @Override
    public String getModuleName() {
        // Uses the same module name string as AttendanceMainActivity.
        return getString(R.string.pv_entrance_statistics);
    }
}
