/*
 * Lists attendance sign records for an organization from the EA host and decodes them into a
 * DepartmentSignListBean.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.solnorix.plugin.employeeservice.entity.DepartmentSignListBean;

import java.util.Map;

public class DepartmentSignListTask extends EaTask<DepartmentSignListBean> {

    public DepartmentSignListTask(Activity context, Map<String, Object> params) {
        super(context, "/mobile/attendance/record/list-by-org", params, DepartmentSignListBean.class);
    }

    /**
     * Returns false so this request does not run in silent mode.
     */
    @Override
    protected boolean isSilent() {
        return false;
    }
}
