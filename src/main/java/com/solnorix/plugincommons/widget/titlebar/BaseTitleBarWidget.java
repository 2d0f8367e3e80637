/*
 * Inflates its fixed layout into itself, keeps the middle and right text views, and forwards taps
 * on the left and right views to a single OnBtnClickListener. Callers set the title and the right
 * button's text or background after construction. The listener can be set or replaced at any time,
 * because the click handlers read it on each tap.
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnorix.common.wiget.WidgetResources;

/**
 * Title bar: a back button on the left, the title in the middle and an optional right button,
 * shown once it gets a text or a background.
 */
public class BaseTitleBarWidget extends FrameLayout {

    public interface OnBtnClickListener {
        void onLeftBtnClick(View view);

        void onRightBtnClick(View view);
    }

    private final TextView titleView;
    private final TextView rightView;
    /**
     * This is null until setOnBtnClickListener is called, and taps before that do nothing.
     */
    private OnBtnClickListener listener;

    public BaseTitleBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the inflated views become children of this FrameLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(WidgetResources.WidgetLayoutIds.wlqq_widget_base_title_bar, this, true);
        titleView = (TextView) findViewById(WidgetResources.WidgetViewIds.middle_view);
        rightView = (TextView) findViewById(WidgetResources.WidgetViewIds.right_view);
        findViewById(WidgetResources.WidgetViewIds.left_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftBtnClick(v);
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightBtnClick(v);
                }
            }
        });
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setRightBtnText(String text) {
        rightView.setText(text);
        // Setting a text or a background always makes the right view visible, and nothing in this
        // class hides it again.
        rightView.setVisibility(VISIBLE);
    }

    public void setRightBtnBackground(Drawable drawable) {
        rightView.setBackgroundDrawable(drawable);
        rightView.setVisibility(VISIBLE);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }
}
