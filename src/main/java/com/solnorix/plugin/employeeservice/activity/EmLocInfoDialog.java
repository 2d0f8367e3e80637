/*
 * Shows one employee in a dialog pinned to the screen bottom. newInstance stores the EmEntity in
 * the arguments, onCreateView reads it back and fills the card, and onStart sizes and places the
 * window. Keeping the entity in the arguments rather than a field lets the framework rebuild the
 * dialog with its data.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.entity.EmEntity;
import com.solnorix.utils.date.DateUtils;

/**
 * One employee's card at the bottom of the map: name, work number, mobile, and the address and
 * time of the last location (or that there is none).
 */
public class EmLocInfoDialog extends DialogFragment {
    private static final String ARG_EMPLOYEE = "employee";

    public static EmLocInfoDialog newInstance(EmEntity entity) {
        EmLocInfoDialog dialog = new EmLocInfoDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_EMPLOYEE, entity);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be turned off before the dialog's content is added, which is
        // why this runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_em_loc_info, container, false);
        EmEntity entity = (EmEntity) getArguments().getSerializable(ARG_EMPLOYEE);
        ((TextView) view.findViewById(R.id.tv_name)).setText(entity.name);
        ((TextView) view.findViewById(R.id.tv_work_no)).setText(getString(R.string.em_loc_work_no, entity.workNo));
        ((TextView) view.findViewById(R.id.tv_mobile)).setText(getString(R.string.em_loc_mobile, entity.mobile));
        TextView addressView = (TextView) view.findViewById(R.id.tv_address);
        TextView timeView = (TextView) view.findViewById(R.id.tv_time);
        // Without a location the address line shows the no-location text and the time line is
        // removed from the layout, so createTime is never formatted for an employee without a
        // location.
        if (entity.hasLocation()) {
            addressView.setText(entity.address);
            timeView.setText(getString(R.string.em_loc_time, DateUtils.format(entity.createTime, "yyyy-MM-dd HH:mm")));
        } else {
            addressView.setText(R.string.em_loc_no_location);
            timeView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Window gravity and size are set here, once the dialog and its window exist, rather than in
     * onCreateView.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
