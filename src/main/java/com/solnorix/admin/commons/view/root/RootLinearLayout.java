/*
 * Adds no behaviour to LinearLayout and has only the (Context, AttributeSet) constructor, the one
 * layout inflation calls.
 */
package com.solnorix.admin.commons.view.root;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A screen's root layout, used as the anchor of popups.
 */
public class RootLinearLayout extends LinearLayout {

    public RootLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
