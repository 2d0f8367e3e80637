/*
 * Starts empty, because super gets a null list; callers fill it with setItems.
 */
package com.solnorix.plugin.admin.commons.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.plugin.admin.commons.bean.SelectItem;

/**
 * Cells of a picker dialog: the item layout's root is a TextView showing the name, selected
 * when the item is.
 */
public class SelectAdapter<T extends SelectItem> extends BaseListAdapter<T> {

    public SelectAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        T item = items.get(position);
        ((TextView) convertView).setText(item.getName());
        convertView.setSelected(item.isSelect());
        return convertView;
    }
}
