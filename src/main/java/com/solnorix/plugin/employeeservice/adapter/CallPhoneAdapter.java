/*
 * Binds CallPhoneData rows and turns a tap into an Intent with the adapter's action and a tel: URI
 * for that row's phone, started from the adapter's context. setData replaces all rows through
 * setItems.
 */
package com.solnorix.plugin.employeeservice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.entity.CallPhoneData;

import java.util.List;

/**
 * Rows of contacts (coloured name and phone); a tap starts the given action (such as
 * Intent.ACTION_DIAL) for that row's phone.
 */
public class CallPhoneAdapter extends BaseListAdapter<CallPhoneData> {
    /**
     * Fixed per adapter, so every row starts the same kind of intent.
     */
    private final String action;

    public CallPhoneAdapter(Activity activity, List<CallPhoneData> data, String action) {
        super(activity, R.layout.item_call_phone, data);
        this.action = action;
    }

    public void setData(List<CallPhoneData> data) {
        setItems(data);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final CallPhoneData data = items.get(position);
        // The name is a Spanned with its colours, so it is set as it is.
        ((TextView) holder.findViewById(R.id.tv_name)).setText(data.name);
        ((TextView) holder.findViewById(R.id.tv_phone)).setText(data.phone);
        // The listener is set on every bind because rows are recycled; each one captures the data
        // of the position being bound, so a reused row never dials the previous number.
        convertView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                context.startActivity(new Intent(action, Uri.parse("tel:" + data.phone)));
            }
        });
        return convertView;
    }
}
