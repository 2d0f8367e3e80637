/*
 * Binds one ranked employee row of an achievement list: name, work number in parentheses,
 * organization, the first indicator's name and value, a head picture, and a rank badge counted
 * from 1. BaseListAdapter supplies the items list, the context and a ViewHolder that looks up each
 * child view. bindView fills the recycled convertView and returns that same view.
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
import com.solnorix.admin.commons.util.StringUtils;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.achievement.bean.EmployeeAchievement;
import com.solnorix.plugin.employeeservice.helper.HeadImageOptions;

import java.util.List;

class AchievementListAdapter extends BaseListAdapter<EmployeeAchievement> {

    /**
     * ImageLoader display options, built once per adapter and reused for every row's head picture.
     */
    private final DisplayImageOptions imageOptions = HeadImageOptions.create();

    public AchievementListAdapter(Context ctx, List<EmployeeAchievement> data) {
        super(ctx, R.layout.achievement_of_employee_item, data);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        ImageView imageIcon = (ImageView) holder.findViewById(R.id.img_head_picture);
        TextView rankIndex = (TextView) holder.findViewById(R.id.tv_ranking_index);
        TextView employeeName = (TextView) holder.findViewById(R.id.tv_employee_name);
        TextView employeeNo = (TextView) holder.findViewById(R.id.tv_employee_work_no);
        TextView organizationInfo = (TextView) holder.findViewById(R.id.tv_organization_info);
        TextView businessType = (TextView) holder.findViewById(R.id.tv_business_type);
        TextView saleAmount = (TextView) holder.findViewById(R.id.tv_sale_amount);

        EmployeeAchievement it = items.get(position);
        employeeName.setText(it.getUserName());
        // Wraps the work number in parentheses, so work number 1024 shows as (1024).
        employeeNo.setText(StringUtils.concat("(", it.getWorkNo(), ")"));
        organizationInfo.setText(it.getOrganizationName());
        // Only the first indicator is shown. The two fields are cleared first, since rows are
        // recycled; an exception here is printed and leaves them empty.
        businessType.setText(null);
        saleAmount.setText(null);
        try {
            List<EmployeeAchievement.IndicatorListEntity> indicatorList = it.getIndicatorList();
            if (!indicatorList.isEmpty()) {
                EmployeeAchievement.IndicatorListEntity indicator = indicatorList.get(0);
                businessType.setText(indicator.getIndicatorName());
                saleAmount.setText(indicator.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The rank counts from 1, so the row at position 0 shows 1 and position 9 shows 10.
        int index = position + 1;
        rankIndex.setText(String.valueOf(index));

        // A row with no picture URL gets the default drawable directly. This also replaces any
        // picture a recycled row still shows from an earlier item.
        if (TextUtils.isEmpty(it.pictureURL)) {
            imageIcon.setImageResource(R.drawable.default_head_pic);
        } else {
            ImageLoader.getInstance().displayImage(it.pictureURL, imageIcon, imageOptions);
        }

        // Ranks 1 to 3 get white text on their own background drawable. Every other rank restores
        // the normal text color and clears the background, because a recycled row may still carry
        // top-three styling.
        if (index == 1) {
            rankIndex.setTextColor(context.getResources().getColor(R.color.white));
            rankIndex.setBackground(context.getResources().getDrawable(R.drawable.icon_achieve_first));
        } else if (index == 2) {
            rankIndex.setTextColor(context.getResources().getColor(R.color.white));
            rankIndex.setBackground(context.getResources().getDrawable(R.drawable.icon_achieve_second));
        } else if (index == 3) {
            rankIndex.setTextColor(context.getResources().getColor(R.color.white));
            rankIndex.setBackground(context.getResources().getDrawable(R.drawable.icon_achieve_third));
        } else {
            rankIndex.setTextColor(context.getResources().getColor(R.color.text_normal));
            rankIndex.setBackground(null);
        }
        return convertView;
    }
}
