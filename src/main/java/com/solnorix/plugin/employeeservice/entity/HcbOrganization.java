/*
 * A node of an organization tree, offered as a selectable item and linked up through parent and
 * down through childList.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.solnorix.plugin.admin.commons.bean.SelectItem;

import java.io.Serializable;
import java.util.List;

public class HcbOrganization implements SelectItem, Serializable {
    public long id;
    public long parentId;
    public String name;
    public int typeId;
    public HcbOrganization parent;
    public String address;
    public int level;
    public List<HcbOrganization> childList;


    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSelect() {
        // Always unselected, because the item carries no selection state.
        return false;
    }
}
