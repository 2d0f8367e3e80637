/*
 * Offers a two-way choice on top of BaseDialog. createContentView inflates the two-button layout,
 * takes the dialog_btn inside each of the left and right containers, and wires both to dismiss the
 * dialog and then report to clickListener. The text and color setters act on those stored buttons,
 * so they depend on createContentView having run; before that both fields are null.
 */
package com.solnorix.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solnorix.dialog.model.ButtonPosition;

/**
 * 通用二选一对话框。
 */
public class TwoButtonDialog extends BaseDialog {

    private Button leftButton;
    private Button rightButton;

    /**
     * theme is passed on to BaseDialog unchanged.
     */
    public TwoButtonDialog(final Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected View createContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(DialogResources.DialogLayoutIds.wlqq_dialog_two_btn, null);
        // Both containers hold a view with the dialog_btn id, so each container is searched first.
        // Calling findViewById for dialog_btn on contentView alone would return only the first
        // match.
        leftButton = (Button) contentView.findViewById(DialogResources.DialogViewIds.dialog_btn_left).findViewById(DialogResources.DialogViewIds.dialog_btn);
        rightButton = (Button) contentView.findViewById(DialogResources.DialogViewIds.dialog_btn_right).findViewById(DialogResources.DialogViewIds.dialog_btn);

        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each button dismisses first and then calls its own method, onLeftButtonClick or
                // onRightButtonClick; with no clickListener, a click only closes the dialog.
                dismiss();
                if (clickListener != null) {
                    clickListener.onLeftButtonClick(TwoButtonDialog.this, view);
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onRightButtonClick(TwoButtonDialog.this, view);
                }
            }
        });
        return contentView;
    }

    /**
     * 设置左边按钮文案
     *
     * @param leftButtonText
     *            左边按钮文案（传空则显示默认文本）
     */
    public void setLeftButtonText(CharSequence leftButtonText) {
        if (TextUtils.isEmpty(leftButtonText)) {
            // The fallback here is dialog_default_left_btn; the right-button setters use
            // dialog_default_right_btn.
            this.leftButton.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_left_btn));
        } else {
            this.leftButton.setText(leftButtonText);
        }
    }

    /**
     * 设置左边按钮文案
     *
     * @param leftButtonTextResId
     *            左边按钮文案（传空则显示默认文本）
     */
    public void setLeftButtonText(int leftButtonTextResId) {
        // Zero and negative ids show the left default, so setLeftButtonText(0) acts like an empty
        // string. Any positive value goes to setText as a string resource id.
        if (leftButtonTextResId <= 0) {
            this.leftButton.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_left_btn));
        } else {
            this.leftButton.setText(leftButtonTextResId);
        }
    }

    /**
     * 设置右边按钮文案
     *
     * @param rightButtonText
     *            右边按钮文案（传空则显示默认文本）
     */
    public void setRightButtonText(CharSequence rightButtonText) {
        if (TextUtils.isEmpty(rightButtonText)) {
            this.rightButton.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_right_btn));
        } else {
            this.rightButton.setText(rightButtonText);
        }
    }

    /**
     * 设置右边按钮文案
     *
     * @param rightButtonTextResId
     *            右边按钮文案（传空则显示默认文本）
     */
    public void setRightButtonText(int rightButtonTextResId) {
        // As with the left setter, an id of zero or below shows dialog_default_right_btn.
        if (rightButtonTextResId <= 0) {
            this.rightButton.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_right_btn));
        } else {
            this.rightButton.setText(rightButtonTextResId);
        }
    }

    /**
     * 设置右边按钮文案色值。
     *
     * @param color
     *        右边按钮文案色值。
     */
    public void setRightButtonTextColor(int color) {
        // color is applied as a color value, not a resource id, unlike setHighlightedButton, which
        // resolves wlqq_high_light_text_color first.
        this.rightButton.setTextColor(color);
    }

    /**
     * 设置左边按钮文案色值。
     *
     * @param color
     *        左边按钮文案色值。
     */
    public void setLeftButtonTextColor(int color) {
        this.leftButton.setTextColor(color);
    }

    /**
     * 设置高亮按钮的文案色值。
     *
     * @param position
     *        高亮按钮位置
     */
    public void setHighlightedButton(ButtonPosition position) {
        // Null changes nothing, and only the chosen button is recolored. A highlight set earlier
        // on the other button stays until that button's color is set again.
        if (position != null) {
            if (position == ButtonPosition.LEFT) {
                leftButton.setTextColor(getContext().getResources().getColor(
                        DialogResources.DialogColorIds.wlqq_high_light_text_color));
            }
            if (position == ButtonPosition.RIGHT) {
                rightButton.setTextColor(getContext().getResources().getColor(
                        DialogResources.DialogColorIds.wlqq_high_light_text_color));
            }
        }
    }

}
