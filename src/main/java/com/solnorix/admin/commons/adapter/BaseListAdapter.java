/*
 * Backs a list widget with a list of items. getView inflates the single row layout only when no
 * recycled row is passed in, and it keeps a ViewHolder in the row's tag. It then passes the row
 * and its holder to the subclass's bindView, which fills the row and returns the view to show. The
 * items list is changed by setItems, addItems and clear, and each is followed by
 * notifyDataSetChanged so the widget redraws from getCount and getItem.
 */
package com.solnorix.admin.commons.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items that inflates one row layout and hands each row's ViewHolder to
 * bindView. Row ids are positions.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected List<T> items;
    private final int itemLayoutRes;

    public BaseListAdapter(Context context, int itemLayoutRes, List<T> items) {
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        // The caller's list is kept as it is, not copied, so later changes to it show once
        // notifyDataSetChanged runs. A null list starts the adapter empty.
        this.items = items != null ? items : new ArrayList<T>();
    }

    public abstract View bindView(int position, View convertView, ViewHolder holder);

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> newItems) {
        // Unlike the constructor, this copies the list, so the caller may change newItems
        // afterwards without the rows changing.
        items = newItems != null ? new ArrayList<>(newItems) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addItems(List<T> moreItems) {
        if (moreItems != null) {
            items.addAll(moreItems);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
            // The holder rides in the row's tag, so a recycled row keeps the views it already
            // looked up, and bindView always gets the holder that belongs to convertView.
            convertView.setTag(new ViewHolder(convertView));
        }
        return bindView(position, convertView, (ViewHolder) convertView.getTag());
    }

    /**
     * A row's views, looked up once each.
     */
    public class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View findViewById(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
