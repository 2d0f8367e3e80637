/*
 * Lists attendance sign records from the EA host and decodes them into a PsersonSignListBean.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.solnorix.plugin.employeeservice.entity.PsersonSignListBean;

import java.util.Map;

public class PersonSignListTask extends EaTask<PsersonSignListBean> {
    public PersonSignListTask(Activity context, Map<String, Object> params) {
        super(context, "/mobile/attendance/record/list", params, PsersonSignListBean.class);
    }
}
