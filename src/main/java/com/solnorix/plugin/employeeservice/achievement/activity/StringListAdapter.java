/*
 * Shows a list of strings as centered TextView rows of a fixed height. The rows are plain
 * TextViews built in code, so a recycled convertView is reused only when it is already a TextView.
 */
package com.solnorix.plugin.employeeservice.achievement.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.phantom.plugin.employeeservice.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    Context context;
    List<String> items;

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list reference and notifies the attached view. The list is used directly, so
     * later edits to it only show after another notify.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across calls to setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView view = null;
        // Layout, gravity and color are applied only to newly created views. A reused TextView
        // keeps its existing styling, and only its text changes.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(context);

            AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(AbsListView
                    .LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.dimen_40));
            view.setLayoutParams(layoutParam);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(context.getResources().getColor(R.color.ac7));
        }

        view.setText(items.get(position));
        return view;

    }
}
