/*
 * Shows one row per attendance record; the adapter starts empty and is filled through the base
 * adapter's item methods. bindView reads the record once and hands each half, sign-in then
 * sign-out, to bindSide with its own view ids and flags.
 */
package com.solnorix.plugin.employeeservice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.entity.AttendanceRecord;

import java.util.ArrayList;

/**
 * Attendance rows: title (a name, or a day for one's own records), department, and the sign-in and sign-out
 * time and status, a status in red when that side is missing and a travel mark for a sign made travelling.
 */
public class DepartmentAttendanceAdapter<T extends AttendanceRecord> extends BaseListAdapter<T> {

    public DepartmentAttendanceAdapter(Context context) {
        super(context, R.layout.item_attendance_record, new ArrayList<T>());
    }

    @Override
    public View bindView(int position, View view, ViewHolder holder) {
        T record = getItems().get(position);
        ((TextView) holder.findViewById(R.id.tv_record_title)).setText(record.getTitle());
        ((TextView) holder.findViewById(R.id.tv_record_department)).setText(record.getDepartment());
        bindSide(holder, R.id.tv_record_in_time, R.id.tv_record_in_status, R.id.tv_record_in_travel,
                record.isHasSignIn(), record.getSignInTime(), record.getSignInStatus(), record.isNoSignIn(), record.isTravel());
        // The sign-out side takes isOutTravel where the sign-in side takes isTravel, so each side
        // shows its own travel mark.
        bindSide(holder, R.id.tv_record_out_time, R.id.tv_record_out_status, R.id.tv_record_out_travel,
                record.isHasSignOut(), record.getSignOutTime(), record.getSignOutStatus(), record.isNoSignOut(), record.isOutTravel());
        return view;
    }

    /**
     * Fills one side: the time only when signed, otherwise the no-time text, and the status text
     * either way. Example: signed false and missing true show the no-time text and the status in
     * the abnormal colour. When travel is false the mark is set to gone, not just hidden, so it
     * takes no space.
     */
    private void bindSide(ViewHolder holder, int timeId, int statusId, int travelId, boolean signed, String time,
                          String status, boolean missing, boolean travel) {
        ((TextView) holder.findViewById(timeId)).setText(signed ? time : context.getString(R.string.label_no_attendance_time));
        TextView statusView = (TextView) holder.findViewById(statusId);
        statusView.setText(status);
        statusView.setTextColor(context.getResources().getColor(missing ? R.color.att_status_abnormal : R.color.att_status_normal));
        holder.findViewById(travelId).setVisibility(travel ? View.VISIBLE : View.GONE);
    }
}
