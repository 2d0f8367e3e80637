/*
 * Lists employees in a dialog and hands the tapped one back. newInstance puts a copy of the list
 * into the arguments, and onCreateView reads it, titles the dialog with the count and binds each
 * row; a tap dismisses and calls the listener. setOnEmSelectListener returns the dialog so it can
 * be chained after newInstance.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.entity.EmEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The organization's employees, each with its last address or that it has none; a pick closes
 * the list and goes to the OnEmSelectListener.
 */
public class EmLocListDialog extends DialogFragment {
    private static final String ARG_EMPLOYEES = "employees";

    /**
     * Not kept in the arguments, so a dialog the framework rebuilds has no listener until one is
     * set again; the click handler checks for null.
     */
    private OnEmSelectListener onEmSelectListener;

    public interface OnEmSelectListener {
        void onSelected(EmEntity entity);
    }

    /**
     * A null list shows an empty list.
     */
    public static EmLocListDialog newInstance(List<EmEntity> employees) {
        EmLocListDialog dialog = new EmLocListDialog();
        Bundle args = new Bundle();
        // Copying into an ArrayList gives the Bundle a Serializable list, and the null case
        // becomes empty so size() and the adapter below never see null.
        args.putSerializable(ARG_EMPLOYEES, employees == null ? new ArrayList<EmEntity>() : new ArrayList<>(employees));
        dialog.setArguments(args);
        return dialog;
    }

    public EmLocListDialog setOnEmSelectListener(OnEmSelectListener listener) {
        onEmSelectListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_em_loc_list, container, false);
        // This is the copy made in newInstance; its size fills the title string, e.g. three
        // employees format the title with 3.
        final List<EmEntity> employees = (List<EmEntity>) getArguments().getSerializable(ARG_EMPLOYEES);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.em_loc_list_title, employees.size()));
        ListView listView = (ListView) view.findViewById(R.id.lv_employees);
        listView.setAdapter(new BaseListAdapter<EmEntity>(getActivity(), R.layout.item_em_loc, employees) {
            @Override
            public View bindView(int position, View convertView, ViewHolder holder) {
                EmEntity entity = getItem(position);
                ((TextView) holder.findViewById(R.id.tv_name)).setText(entity.name);
                ((TextView) holder.findViewById(R.id.tv_address)).setText(
                        entity.hasLocation() ? entity.address : getString(R.string.em_loc_no_location));
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The dialog closes first; position indexes the same list the adapter shows, so
                // the picked entity matches the tapped row.
                dismiss();
                if (onEmSelectListener != null) {
                    onEmSelectListener.onSelected(employees.get(position));
                }
            }
        });
        return view;
    }
}
