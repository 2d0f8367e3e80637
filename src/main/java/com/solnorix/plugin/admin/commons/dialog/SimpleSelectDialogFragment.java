/*
 * Runs the same page-by-page item picker as SelectDialogFragment, but with the simple layouts and
 * a grid that is always one column wide. onViewCreated asks the OrganizationCallback for the first
 * page, and item taps and the back-to-parent text ask for further pages behind a spinner.
 * handleResult then either refills the grid, title and buttons and stores the page's parent, or
 * cancels and closes on a failed or empty page. Confirm sends the stored parent, and each close
 * with a callback also reports cancel.
 */
package com.solnorix.plugin.admin.commons.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.admin.commons.listener.ThrottledItemClickListener;
import com.solnorix.admin.commons.url.ApiCallback;
import com.solnorix.admin.commons.url.ApiResult;
import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.plugin.admin.commons.adapter.SelectAdapter;
import com.solnorix.plugin.admin.commons.bean.PageResult;
import com.solnorix.plugin.admin.commons.bean.SelectItem;
import com.solnorix.plugin.admin.commons.callback.OrganizationCallback;
import com.solnorix.plugincommons.widget.WrapHeightGridView;
import com.solnorix.utils.collections.CollectionUtils;

/**
 * 选择界面.
 *
 */
@SuppressLint("ValidFragment")
public class SimpleSelectDialogFragment<T extends SelectItem> extends DialogFragment {
    private TextView titleView;
    private RelativeLayout container;
    private WrapHeightGridView gridView;
    private ImageView loadingView;
    private TextView returnParentView;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * Page loads, back, confirm, select and cancel all go through this callback. It is null only
     * in a dialog the system recreated, which closes in onCreate.
     */
    private OrganizationCallback<T> listener;
    /**
     * Set to the shown page's parent in handleResult, so confirm and back-to-parent use that
     * parent and never a tapped item. It stays null before the first page and on pages without a
     * parent.
     */
    private T selectedItem;
    private SelectAdapter<T> adapter;
    /**
     * No code in this class changes it, so the grid always has a single column.
     */
    private int numColumns = 1;

    @SuppressLint("ValidFragment")
    public SimpleSelectDialogFragment(OrganizationCallback<T> listener) {
        setListener(listener);
    }

    /**
     * Used only when the system recreates the dialog, which then has no callback and closes.
     */
    public SimpleSelectDialogFragment() {
    }

    private void setListener(OrganizationCallback<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has no callback to load from, so it closes.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called after the dialog window exists. The window is moved to the bottom, stretched to
        // the full screen and made transparent, so only the inflated layout is visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View selectFragment = inflater.inflate(PluginResources.Layout.layout_simple_select_fragment, container, false);
        this.container = (RelativeLayout) selectFragment.findViewById(PluginResources.Id.rl_container);
        loadingView = (ImageView) selectFragment.findViewById(PluginResources.Id.iv_loading);
        titleView = (TextView) selectFragment.findViewById(PluginResources.Id.tv_title);
        gridView = (WrapHeightGridView) selectFragment.findViewById(PluginResources.Id.gridview);
        returnParentView = (TextView) selectFragment.findViewById(PluginResources.Id.tv_return_parent);
        confirmButton = (Button) selectFragment.findViewById(PluginResources.Id.btn_confirm);
        cancelButton = (Button) selectFragment.findViewById(PluginResources.Id.btn_cancel);
        // DialogFragment sets this view as the dialog content after onCreateView returns, and the
        // no-title feature has to be requested before that or the call throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return selectFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView.setNumColumns(numColumns);
        // Created before bindListeners, because the item click handler looks up its items by
        // index.
        adapter = new SelectAdapter<>(getActivity(), PluginResources.Layout.item_simple_select);
        gridView.setAdapter(adapter);
        bindListeners();
        showLoading();
        // A recreated dialog is closing (see onCreate).
        if (listener == null) {
            return;
        }
        listener.loadItems(new ApiCallback<PageResult<T>>() {
            @Override
            public void onResult(ApiResult<PageResult<T>> result) {
                handleResult(result);
            }
        });
    }

    private void bindListeners() {
        returnParentView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showLoading();
                // The text is shown only for a page with a parent, so the stored parent is what
                // the callback receives here.
                listener.loadParent(selectedItem, new ApiCallback<PageResult<T>>() {
                    @Override
                    public void onResult(ApiResult<PageResult<T>> result) {
                        handleResult(result);
                    }
                });
            }
        });
        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Sends the stored parent rather than a tapped item. Closing afterwards also fires
                // onDismiss, which sends cancel.
                listener.confirm(selectedItem);
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // After this, dismiss leads to onDismiss, which sends cancel a second time.
                listener.cancel();
                dismiss();
            }
        });
        container.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // A tap on the root container closes the dialog only if it is cancelable.
                if (isCancelable()) {
                    dismiss();
                }
            }
        });
        gridView.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            public void onThrottledItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLoading();
                // The row id is cast to int and used as an index into the adapter's current items,
                // so ids must equal list positions. The tapped item is what the callback receives.
                listener.selectItem(adapter.getItems().get((int) id), new ApiCallback<PageResult<T>>() {
                    @Override
                    public void onResult(ApiResult<PageResult<T>> result) {
                        handleResult(result);
                    }
                });
            }
        });
    }

    private void showLoading() {
        // The grid is made INVISIBLE rather than GONE, so its space is kept. The loader spins
        // around its centre once per 500 ms at constant speed until hideLoading clears it.
        gridView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation =
                new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        loadingView.setAnimation(rotateAnimation);
    }

    private void hideLoading() {
        gridView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.clearAnimation();
    }

    @Override
    public void dismiss() {
        // Exceptions from the framework's close are printed and swallowed, so none of the callers,
        // onCreate and the result handler included, throw from here.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResult(ApiResult<PageResult<T>> result) {
        // Once removed, a late result is ignored and the views are left as they are.
        if (isAdded()) {
            hideLoading();
            // A null or failed result closes the dialog with cancel, as does a successful result
            // with a null page or an empty item list; onDismiss then repeats the cancel.
            if (result != null && result.success) {
                PageResult<T> pageResult = result.data;
                if (pageResult != null && !CollectionUtils.isEmpty(pageResult.items)) {
                    adapter.setItems(pageResult.items);
                    titleView.setText(pageResult.title);
                    // The back-to-parent text appears only when the page has a parent, and the
                    // confirm button only when showConfirm is true.
                    returnParentView.setVisibility(pageResult.parent == null ? View.GONE : View.VISIBLE);
                    confirmButton.setVisibility(pageResult.showConfirm ? View.VISIBLE : View.GONE);
                    selectedItem = pageResult.parent;
                } else {
                    listener.cancel();
                    dismiss();
                }
            } else {
                listener.cancel();
                dismiss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Each close with a callback sends cancel, whichever path closed the dialog, so the
        // callback sees cancel even after confirm and may see it twice.
        if (listener != null) {
            listener.cancel();
        }
    }
}
