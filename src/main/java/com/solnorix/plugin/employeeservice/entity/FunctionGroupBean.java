/*
 * A named group in the function menu that holds its FunctionBean entries in the shape
 * FunctionGroup expects. It points back to its owning function, and showName says whether its
 * title is shown.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.solnorix.admin.commons.bean.FunctionGroup;

import java.util.List;

public class FunctionGroupBean implements FunctionGroup<FunctionBean> {
    public long id;
    public long parentFunctionId;
    public int index;
    public String name;
    public boolean showName;
    public List<FunctionBean> functionBeanList;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public long getFunctionId() {
        // The owning function's id comes from parentFunctionId, which pairs with a FunctionBean's
        // functionGroupBeanList.
        return parentFunctionId;
    }

    @Override
    public boolean isShowName() {
        return showName;
    }

    @Override
    public List<FunctionBean> getFunctionList() {
        return functionBeanList;
    }
}
