/*
 * Extends EditText so that an optional OnSelectionChangedListener can veto the base
 * selection-change handling.
 */
package com.solnorix.plugin.employeeservice.view.searchBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SearchEditText extends EditText {

    private OnSelectionChangedListener selectionListener;

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context) {
        super(context);
    }

    /**
     * @param selStart 文本光标开始位置
     * @param selEnd 文本光标结束位置
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Without a listener the base method always runs. With one, a true result from
        // shouldInterceptSelection skips the EditText handling for that selStart and selEnd.
        if (selectionListener == null) {
            super.onSelectionChanged(selStart, selEnd);
            return;
        }

        if (!selectionListener.shouldInterceptSelection(selStart, selEnd)) {
            super.onSelectionChanged(selStart, selEnd);
        }
    }

    /**
     * Passing null restores plain EditText behavior.
     */
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        selectionListener = listener;
    }
}
