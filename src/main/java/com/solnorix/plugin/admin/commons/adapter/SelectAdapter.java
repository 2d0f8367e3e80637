package com.solnorix.plugin.admin.commons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.plugin.admin.commons.bean.SelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of a picker dialog: the item layout's root is a TextView showing the name, selected
 * when the item is.
 */
public class SelectAdapter<T extends SelectItem> extends BaseAdapter {
    private final Context context;
    private final int itemLayoutRes;
    private List<T> items = new ArrayList<>();

    public SelectAdapter(Context context, int itemLayoutRes) {
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemLayoutRes, parent, false));
        T item = items.get(position);
        view.setText(item.getName());
        view.setSelected(item.isSelect());
        return view;
    }
}
