/*
 * Fills one search result row with an employee's name, serial number, organization path and head
 * picture. The BaseListAdapter base holds the item list and the view holder.
 * SearchEmployeeActivity clears and adds items through this adapter as pages arrive.
 */
package com.solnorix.plugin.employeeservice.achievement.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.achievement.bean.EmployeeInfoResponse;
import com.solnorix.plugin.employeeservice.helper.HeadImageOptions;

import java.util.List;

class SearchEmployeeListAdapter extends BaseListAdapter<EmployeeInfoResponse.ElementsBean> {

    /**
     * One set of ImageLoader options, reused for every row.
     */
    private final DisplayImageOptions imageOptions = HeadImageOptions.create();

    public SearchEmployeeListAdapter(Context ctx, List<EmployeeInfoResponse.ElementsBean> data) {
        super(ctx, R.layout.search_employee_list_item, data);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        ImageView imageIcon = (ImageView) holder.findViewById(R.id.img_head_picture);
        TextView name = (TextView) holder.findViewById(R.id.tv_name);
        TextView employeeNo = (TextView) holder.findViewById(R.id.tv_employee_no);
        TextView orgPath = (TextView) holder.findViewById(R.id.tv_org_name);

        EmployeeInfoResponse.ElementsBean it = items.get(position);
        name.setText(it.name);
        employeeNo.setText(it.serialNumber);
        orgPath.setText(it.organizationPath);
        // With no picture URL the row shows the bundled default head image. Otherwise ImageLoader
        // loads the URL into the view asynchronously.
        if (TextUtils.isEmpty(it.picture)) {
            imageIcon.setImageResource(R.drawable.default_head_pic);
        } else {
            ImageLoader.getInstance().displayImage(it.picture, imageIcon, imageOptions);
        }
        return convertView;
    }
}
