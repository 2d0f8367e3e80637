/*
 * One entry of a function menu tree, exposed through the Function interface. It names its parent
 * function and current group and carries its sort index, icon URL, router path and message fields.
 * Its nested FunctionGroupBean lists in turn hold more FunctionBean entries, so the tree
 * alternates between entries and groups.
 */
package com.solnorix.plugin.employeeservice.entity;

import android.view.View;

import com.solnorix.admin.commons.bean.Function;

import java.util.List;

public class FunctionBean implements Function<FunctionGroupBean> {
    public long id;
    public long parentId;
    public long currentGroupId;
    public int index;
    public String name;
    public String iconUrl;
    public String routerUrl;
    public int messageCount;
    public String messageContent;
    /**
     * Child groups of this entry, handed out as is by getFunctionGroupList with no copy.
     */
    public List <FunctionGroupBean> functionGroupBeanList;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getParentId() {
        return parentId;
    }

    @Override
    public long getGroupId() {
        return currentGroupId;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    @Deprecated
    public View getView() {
        // Always returns null, so callers get no view from this bean.
        return null;
    }

    @Override
    public String getRouterPath() {
        // The interface asks for a router path and receives routerUrl unchanged.
        return routerUrl;
    }

    @Override
    public List<FunctionGroupBean> getFunctionGroupList() {
        return functionGroupBeanList;
    }
}
