/*
 * Shows a full-screen popup that lists phone entries through CallPhoneAdapter, with an optional
 * title and two ways to close it. The constructor inflates the layout and wires the cover view and
 * the cancel text to dismiss(). It then sizes the window to fill the screen over a translucent
 * tinted background. updateData later swaps the title and the list rows without rebuilding the
 * window, and every title passes through setTitle so an empty one hides the header.
 */
package com.solnorix.plugin.employeeservice.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.adapter.CallPhoneAdapter;
import com.solnorix.plugin.employeeservice.entity.CallPhoneData;

import java.util.List;

/**
 * 拨打电话弹出层
 */
public class CallPhoneDialog extends PopupWindow implements PopupWindow.OnDismissListener {
    private final Activity activity;
    private final TextView titleView;

    private final CallPhoneAdapter adapter;

    public CallPhoneDialog(Activity activity, String title, List<CallPhoneData> data) {
        super(activity);
        this.activity = activity;

        View view = View.inflate(activity, R.layout.pop_window_call_phone, null);
        View vCover = view.findViewById(R.id.v_cover);
        titleView = (TextView) view.findViewById(R.id.tv_title);

        setTitle(title);

        final ListView lvData = (ListView) view.findViewById(R.id.lv_data);
        // The adapter is handed Intent.ACTION_DIAL as its action and is kept in a final field so
        // updateData can replace its rows later.
        adapter = new CallPhoneAdapter(activity, data, Intent.ACTION_DIAL);
        lvData.setAdapter(adapter);

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        vCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // With the window focusable and outside touches off, closing relies on a cover tap, the
        // cancel text or a dismiss() call.
        this.setOutsideTouchable(false);
        this.setAnimationStyle(R.style.AnimBottom);

        int color = ContextCompat.getColor(activity, R.color.ac7); //获取颜色
        // Keeps the color's red, green and blue but forces alpha to 200 of 255, about 78% opaque,
        // so the screen behind shows faintly.
        this.setBackgroundDrawable(
                new ColorDrawable(Color.argb(200, Color.red(color), Color.green(color), Color.blue(color))));

        this.setOnDismissListener(this);
    }

    public void updateData(String title, List<CallPhoneData> data) {
        setTitle(title);
        adapter.setData(data);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onDismiss() {
    }

    private void setTitle(String title) {
        // Null or empty titles hide the view with GONE so the list moves up. Otherwise VISIBLE is
        // set again, since updateData may follow a title that was hidden earlier.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }
}
