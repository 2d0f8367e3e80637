/*
 * Builds a themed dialog from one shared layout. The constructor inflates that layout, finds the
 * title and message views, puts the subclass's view from createContentView into the container and
 * sets the whole as content. The setters then change the title and the message's text, size and
 * colour. The listener is only stored here, for the subclasses' buttons.
 */
package com.solnorix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.dialog.listener.DialogButtonListener;
import com.solnorix.dialog.model.DialogLevel;

/**
 * A dialog with a title, a message and the buttons its subclass builds in createContentView,
 * which runs from this constructor.
 */
public abstract class BaseDialog extends Dialog {

    protected DialogButtonListener clickListener;
    private final TextView titleView;
    private final TextView messageView;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        View root = LayoutInflater.from(context).inflate(DialogResources.DialogLayoutIds.wlqq_dialog_base_layout, null);
        titleView = (TextView) root.findViewById(DialogResources.DialogViewIds.dialog_tv_title);
        messageView = (TextView) root.findViewById(DialogResources.DialogViewIds.dialog_tv_content);
        ((ViewGroup) root.findViewById(DialogResources.DialogViewIds.dialog_container)).addView(createContentView(context));
        setContentView(root);
    }

    protected abstract View createContentView(Context context);

    public void setDialogListener(DialogButtonListener listener) {
        clickListener = listener;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * The message's text size in sp.
     */
    public void setTextSize(float size) {
        messageView.setTextSize(size);
    }

    public void setDialogLevel(DialogLevel level) {
        // Reads level.contentColor as a colour resource id, so level must not be null.
        messageView.setTextColor(getContext().getResources().getColor(level.contentColor));
    }

    /**
     * The layouts give the buttons their one style; the value is accepted and not used.
     */
    public void setButtonStyle(int buttonStyle) {
    }

    /**
     * An empty title hides the title line.
     */
    @Override
    public void setTitle(CharSequence title) {
        // Also sets the window's own title, besides the layout's title view.
        super.setTitle(title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}
