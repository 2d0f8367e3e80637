/*
 * A Toast with a custom text layout placed low on the screen, its duration chosen from the message
 * length.
 */
package com.solnorix.toast;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnorix.common.wiget.WidgetResources;
import com.solnorix.utils.display.DisplayUtils;

public class CustomToast extends Toast {
    private TextView textView;


    public CustomToast(Context context) {
        super(context);
        final View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(WidgetResources.WidgetLayoutIds.custom_toast, null);
        textView = (TextView) v.findViewById(WidgetResources.WidgetViewIds.toast_text);
        setView(v);
        Point point = DisplayUtils.getScreenSize(context);
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The view was just measured with UNSPECIFIED so its height is known here. y is 90% of
        // screen height minus that height and the status bar: a 2000 px screen, 100 px view and 60
        // px bar give 1800 - 100 - 60 = 1640.
        setGravity(Gravity.TOP, 0, (int) ((point.y * 0.9) - v.getMeasuredHeight() - DisplayUtils.getStatusBarHeight(context)));
    }

    public void setMessage(CharSequence message) {
        // More than 10 characters selects LENGTH_LONG; 10 or fewer, or null, selects LENGTH_SHORT.
        if (message != null && message.length() > 10) {
            setDuration(Toast.LENGTH_LONG);
        } else {
            setDuration(Toast.LENGTH_SHORT);
        }
        textView.setText(message);
    }
}
