/*
 * Holds a name and a numeric id as an item for a SelectItem-based list, and is Serializable so it
 * can be stored or passed where Java serialization is used.
 */
package com.solnorix.plugin.employeeservice.task;

import com.solnorix.plugin.admin.commons.bean.SelectItem;

import java.io.Serializable;

public class AttendanceStatuInfo implements SelectItem, Serializable {

    private String mName;
    private int mId;

    public AttendanceStatuInfo(String name, int id) {
        mName = name;
        mId = id;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public boolean isSelect() {
        // Always reports unselected; no selection state is kept here.
        return false;
    }

    public int getId() {
        return mId;
    }

}
