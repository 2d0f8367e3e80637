/*
 * Serializable select item for a performance or indicator entry, which can point to a parent and
 * hold child and parent lists.
 */
package com.solnorix.plugin.employeeservice.achievement.bean;

import com.solnorix.plugin.admin.commons.bean.SelectItem;

import java.io.Serializable;
import java.util.List;

public class BusinessTypeInfo implements SelectItem, Serializable {
    public boolean isParent;

    public long performanceId;

    public String performanceName;

    public String indicatorName;

    public long indicatorId;

    public BusinessTypeInfo parent;

    public List<BusinessTypeInfo> clist;

    public List<BusinessTypeInfo> parentList;

    @Override
    public String getName() {
        return isParent ? performanceName : indicatorName;
    }

    @Override
    public boolean isSelect() {
        // Never reports itself as selected.
        return false;
    }
}
