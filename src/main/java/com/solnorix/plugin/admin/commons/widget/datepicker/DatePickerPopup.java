/*
 * Shows a full-width popup with a title, a DatePicker set to the given day, a close button and a
 * confirm button. Confirm builds the result from a clone of the given calendar, dismisses the
 * popup and then hands the result to the listener, if one is set. Close only dismisses.
 */
package com.solnorix.plugin.admin.commons.widget.datepicker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnorix.admin.commons.R;

import java.util.Calendar;

/**
 * A popup to pick a day. The chosen calendar keeps the time of day of the one it was given.
 */
public class DatePickerPopup extends PopupWindow {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }

    private OnDateSelectedListener onDateSelectedListener;

    public DatePickerPopup(Activity activity, final Calendar calendar, String title) {
        super(LayoutInflater.from(activity).inflate(R.layout.datepicker_view_changebirth, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        final DatePicker picker = (DatePicker) view.findViewById(R.id.dp_date);
        // Calendar.MONTH and DatePicker months both count from 0, so the month passes through with
        // no offset.
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        view.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cloned at confirm time, so the caller's calendar is left untouched, and any
                // change the caller made to it after construction is picked up.
                Calendar chosen = (Calendar) calendar.clone();
                // Only year, month and day are replaced: a calendar at 14:30 gives 14:30 on the
                // picked day, with seconds and milliseconds kept too.
                chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                dismiss();
                if (onDateSelectedListener != null) {
                    onDateSelectedListener.onDateSelected(chosen);
                }
            }
        });
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }
}
