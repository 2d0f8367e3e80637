/*
 * Binds ReportDetail rows for a list. Each row shows the report content, the report date and a
 * status label. The label is looked up by index in a string array and coloured from a parallel
 * colour table. setData swaps the backing list and asks the list to redraw.
 */
package com.solnorix.plugin.employeeservice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.entity.ReportDetail;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rows of ReportedActivity: content, report date and status of each report. Row ids are positions,
 * which ReportedActivity looks rows up by.
 */
public class ReportDetailAdapter extends BaseListAdapter<ReportDetail> {
    /**
     * Colour per status, indexed in step with the status strings: status 1 takes the second entry
     * of each.
     */
    private static final int[] STATUS_COLORS = {R.color.report_status_revoked, R.color.report_status_approved,
            R.color.report_status_pending, R.color.report_status_refused};

    private final String[] statuses;

    public ReportDetailAdapter(Context context, List<ReportDetail> data) {
        super(context, R.layout.item_report, data);
        this.statuses = context.getResources().getStringArray(R.array.report_statue);
    }

    /**
     * Shows the given list, which the adapter keeps (it may be the list it already holds).
     */
    public void setData(List<ReportDetail> data) {
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        // A time of zero or less shows as blank; any other time is formatted to the day in the
        // default locale.
        ReportDetail report = items.get(position);
        ((TextView) holder.findViewById(R.id.item_report_content)).setText(report.getReportedContent());
        ((TextView) holder.findViewById(R.id.item_report_time)).setText(
                report.getReportedTime() > 0 ? new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        .format(report.getReportedTime()) : "");
        TextView statusView = (TextView) holder.findViewById(R.id.item_report_status);
        int status = report.getStatus();
        // A status outside the strings' range, for example -1 or a value equal to their count,
        // shows blank text.
        boolean known = status >= 0 && status < statuses.length;
        statusView.setText(known ? statuses[status] : "");
        // An unknown status leaves the text colour as it was.
        if (known) {
            statusView.setTextColor(context.getResources().getColor(STATUS_COLORS[status]));
        }
        return convertView;
    }
}
