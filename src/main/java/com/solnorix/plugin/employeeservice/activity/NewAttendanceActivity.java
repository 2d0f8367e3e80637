/*
 * Loads the attendance policy with AttendancePolicyTask on the first data load and again whenever
 * the sign screen returns, and showPolicy renders it: the work time or a no-attendance note, then
 * one row per sign record. The loaded bean is kept in attendanceBean and passed whole to the sign
 * screen, so until a load succeeds the two sign buttons only trigger another load.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.employeeservice.entity.AttendanceBean;
import com.solnorix.plugin.employeeservice.entity.AttendanceInfo;
import com.solnorix.plugin.employeeservice.task.AttendancePolicyTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Attendance entry (route employee_attendance): the policy's work time and today's sign records, and the two
 * ways to sign, fixed-point (INTENT_TYPE 0) and travel (INTENT_TYPE 1), each on NewAttendancePointActivity
 * with the policy. Reads no extras; reloads when the sign screen closes.
 */
public class NewAttendanceActivity extends BaseAdminPluginActivity {
    /**
     * Lets onActivityResult tell the sign screen's return apart from other results.
     */
    private static final int REQUEST_SIGN = 1;

    private TextView workTimeView;
    private LinearLayout recordsView;
    private TextView noRecordsView;
    /**
     * Latest policy shown, handed to the sign screen.
     */
    private AttendanceBean attendanceBean;

    @Override
    protected int getTitleResourceId() {
        return R.string.label_attendance_sign;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_new_attendance;
    }

    @Override
    protected void setupView() {
        super.setupView();
        workTimeView = (TextView) findViewById(R.id.tv_work_time);
        recordsView = (LinearLayout) findViewById(R.id.ll_sign_records);
        noRecordsView = (TextView) findViewById(R.id.tv_no_sign_records);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        findViewById(R.id.btn_fingerprint_sign).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openSignScreen(0);
            }
        });
        findViewById(R.id.btn_travel_sign).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openSignScreen(1);
            }
        });
    }

    @Override
    protected void initData(boolean isInitView) {
        super.initData(isInitView);
        loadPolicy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign screen finishes without a result: whatever it did, the records are read again.
        if (requestCode == REQUEST_SIGN) {
            loadPolicy();
        }
    }

    private void loadPolicy() {
        new AttendancePolicyTask(this, new HashMap<String, Object>()) {
            @Override
            public void onSuccess(AttendanceBean result) {
                super.onSuccess(result);
                // A null result keeps the screen and attendanceBean as they were.
                if (result != null) {
                    showPolicy(result);
                }
            }
        }.execute();
    }

    private void showPolicy(AttendanceBean bean) {
        attendanceBean = bean;
        // On a day that is not a work day the work time is replaced by the no-attendance text, but
        // any sign records are still listed below.
        workTimeView.setText(bean.isWorkDay ? getString(R.string.format_work_time, bean.workTime)
                : getString(R.string.label_no_attendance_today));
        // Rows are cleared first because every reload rebuilds the whole list; without this each
        // return from the sign screen would duplicate them.
        recordsView.removeAllViews();
        // info.time is read as milliseconds by Date and shown as hour and minute only, in the
        // device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        LayoutInflater inflater = LayoutInflater.from(this);
        if (bean.signInRecords != null) {
            for (AttendanceInfo info : bean.signInRecords) {
                // For a travel sign, the travel label is appended to the title after a space.
                View row = inflater.inflate(R.layout.item_sign_record, recordsView, false);
                ((TextView) row.findViewById(R.id.tv_sign_title)).setText(info.isTravel()
                        ? info.getTitle() + " " + getString(R.string.att_record_travel) : info.getTitle());
                ((TextView) row.findViewById(R.id.tv_sign_time)).setText(format.format(new Date(info.time)));
                ((TextView) row.findViewById(R.id.tv_sign_address)).setText(info.address);
                TextView status = (TextView) row.findViewById(R.id.tv_sign_status);
                status.setText(info.getAbnormalSign());
                // The status text comes from getAbnormalSign and its colour from isSignRight, so a
                // right sign shows in the right-status colour.
                status.setTextColor(getResources().getColor(info.isSignRight()
                        ? R.color.signin_status_right : R.color.signin_status_wrong));
                recordsView.addView(row);
            }
        }
        // Counting the added rows covers both a null record list and an empty one.
        noRecordsView.setVisibility(recordsView.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void openSignScreen(int type) {
        // The sign screen needs the policy (range, report interval): until it has loaded, ask for it again.
        if (attendanceBean == null) {
            loadPolicy();
            return;
        }
        // The extra keys INTENT_ATTENDANCE_TACTIC and INTENT_TYPE must match what
        // NewAttendancePointActivity reads.
        Intent intent = new Intent(this, NewAttendancePointActivity.class);
        intent.putExtra("INTENT_ATTENDANCE_TACTIC", attendanceBean);
        intent.putExtra("INTENT_TYPE", type);
        startActivityForResult(intent, REQUEST_SIGN);
    }
}
