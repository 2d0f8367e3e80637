/*
 * Shows one button on top of BaseDialog. createContentView inflates the single-button layout,
 * keeps its dialog_btn, and wires a click to dismiss the dialog and then call
 * clickListener.onButtonClick. setButtonText and setButtonHighlighted work on that stored button,
 * so they need createContentView to have run first.
 */
package com.solnorix.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

/**
 * 单按钮对话框。
 */
public class SingleButtonDialog extends BaseDialog {

    private Button button;

    /**
     * theme is passed on to BaseDialog unchanged.
     */
    public SingleButtonDialog(final Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected View createContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(DialogResources.DialogLayoutIds.wlqq_dialog_single_btn, null);
        button = (Button) contentView.findViewById(DialogResources.DialogViewIds.dialog_btn);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismissal precedes the callback; with no clickListener set, a click only closes
                // the dialog.
                dismiss();
                if (clickListener != null) {
                    clickListener.onButtonClick(SingleButtonDialog.this, view);
                }
            }
        });
        return contentView;
    }

    /**
     * 设置按钮文案
     *
     * @param buttonText
     *        按钮文案
     */
    public void setButtonText(CharSequence buttonText) {
        if (TextUtils.isEmpty(buttonText)) {
            // Null or empty text falls back to dialog_default_left_btn.
            this.button.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_left_btn));
        } else {
            this.button.setText(buttonText);
        }
    }

    /**
     * 高亮显示按钮。
     *
     * @param highLight
     *        高亮
     */
    public void setButtonHighlighted(boolean highLight) {
        // Passing false leaves the color as it is, so it does not undo an earlier highlight.
        if (highLight) {
            button.setTextColor(getContext().getResources().getColor(
                    DialogResources.DialogColorIds.wlqq_high_light_text_color));
        }
    }
}
