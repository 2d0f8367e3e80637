/*
 * Adapts a list of FunctionGroup into an expandable list. Counts, items and views are read from
 * that list at each call and never cached, so after notifyDataSetChanged the adapter shows the
 * current content. Group rows show the name when isShowName holds; child rows show the function's
 * name.
 */
package com.solnorix.plugin.employeeservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solnorix.admin.commons.bean.Function;
import com.solnorix.admin.commons.bean.FunctionGroup;
import com.solnorix.phantom.plugin.employeeservice.R;

import java.util.List;

/**
 * The function menu: a group row per FunctionGroup (its name shown only when isShowName), a child row per
 * Function. It reads the caller's list, so the caller refills that list and calls notifyDataSetChanged.
 */
public class FunctionGroupAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy; it must not be null, as getGroupCount reads its size
     * directly.
     */
    private final List<FunctionGroup> groups;

    public FunctionGroupAdapter(Context context, List<FunctionGroup> groups) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    private List<?> functions(int groupPosition) {
        return groups.get(groupPosition).getFunctionList();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<?> functions = functions(groupPosition);
        // A group whose function list is null counts as having no children, so getChild is never
        // asked for one.
        return functions == null ? 0 : functions.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return functions(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false: after the list changes,
        // an id may point to another item.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_function_group, parent, false);
        FunctionGroup group = groups.get(groupPosition);
        TextView name = (TextView) view.findViewById(R.id.tv_group_name);
        name.setText(group.getName());
        // A hidden name is set to gone, so the group row remains but takes no space for the name.
        name.setVisibility(group.isShowName() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Rows are reused when convertView is given; each child is cast to Function, so every list
        // from getFunctionList must hold Function items.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_function, parent, false);
        ((TextView) view.findViewById(R.id.tv_function_name)).setText(((Function) getChild(groupPosition, childPosition)).getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }
}
