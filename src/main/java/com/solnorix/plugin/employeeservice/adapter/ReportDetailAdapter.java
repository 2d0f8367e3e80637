package com.solnorix.plugin.employeeservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.entity.ReportDetail;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rows of ReportedActivity: content, report date and status of each report.
 */
public class ReportDetailAdapter extends BaseAdapter {
    private static final int[] STATUS_COLORS = {R.color.report_status_revoked, R.color.report_status_approved,
            R.color.report_status_pending, R.color.report_status_refused};

    private final Context context;
    private final String[] statuses;
    private List<ReportDetail> data;

    public ReportDetailAdapter(Context context, List<ReportDetail> data) {
        this.context = context;
        this.data = data;
        this.statuses = context.getResources().getStringArray(R.array.report_statue);
    }

    /**
     * Shows the given list, which the adapter keeps (it may be the list it already holds).
     */
    public void setData(List<ReportDetail> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The position itself: ReportedActivity looks rows up by this id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report, parent, false);
        }
        ReportDetail report = data.get(position);
        ((TextView) convertView.findViewById(R.id.item_report_content)).setText(report.getReportedContent());
        ((TextView) convertView.findViewById(R.id.item_report_time)).setText(
                report.getReportedTime() > 0 ? new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        .format(report.getReportedTime()) : "");
        TextView statusView = (TextView) convertView.findViewById(R.id.item_report_status);
        int status = report.getStatus();
        boolean known = status >= 0 && status < statuses.length;
        statusView.setText(known ? statuses[status] : "");
        if (known) {
            statusView.setTextColor(context.getResources().getColor(STATUS_COLORS[status]));
        }
        return convertView;
    }
}
