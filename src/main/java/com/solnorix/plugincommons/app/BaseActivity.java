/*
 * Gives every screen the same startup: inflate the subclass layout, reuse or add a title bar, set
 * the content, then let the subclass build its views, attach listeners and load data. The activity
 * is itself the title bar's listener, so the back button finishes it and the right button does
 * nothing until a subclass overrides onRightBtnClick.
 */
package com.solnorix.plugincommons.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.solnorix.common.wiget.R;
import com.solnorix.plugincommons.widget.titlebar.BaseTitleBarWidget;

/**
 * Screen skeleton: content view, title bar, then setupView, registerListeners and loadData(true).
 * The title bar is the layout's BaseTitleBarWidget with the id title_bar; a layout without one
 * gets one above it when getTitleResourceId() is not 0.
 */
public abstract class BaseActivity extends BaseManagerActivity implements BaseTitleBarWidget.OnBtnClickListener {

    /**
     * The title bar, or null when the screen has none. Set before setupView runs.
     */
    protected BaseTitleBarWidget mTitleBarWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the view can either be used as is or be wrapped in the
        // column below.
        View screen = LayoutInflater.from(this).inflate(getContentViewLayout(), null);
        mTitleBarWidget = (BaseTitleBarWidget) screen.findViewById(R.id.title_bar);
        // A layout that brings its own title bar is used unchanged. With no bar and a title id of
        // 0, no bar is added and mTitleBarWidget stays null.
        if (mTitleBarWidget == null && getTitleResourceId() != 0) {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            mTitleBarWidget = new BaseTitleBarWidget(this, null);
            column.addView(mTitleBarWidget);
            // The subclass layout fills the space under the added bar.
            column.addView(screen, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            screen = column;
        }
        setContentView(screen);
        if (mTitleBarWidget != null) {
            // 0 means the screen sets its own title text, or none.
            if (getTitleResourceId() != 0) {
                mTitleBarWidget.setTitleText(getString(getTitleResourceId()));
            }
            // This is registered even when the title id is 0, so a layout's own bar still reports
            // back and right taps.
            mTitleBarWidget.setOnBtnClickListener(this);
        }
        // These run after setContentView and the title bar setup, so overrides can look up views
        // and use mTitleBarWidget. loadData(true) marks the first load as a refresh.
        setupView();
        registerListeners();
        loadData(true);
    }

    protected abstract int getContentViewLayout();

    /**
     * A string resource for the title bar, or 0 for no title text.
     */
    protected abstract int getTitleResourceId();

    protected void setupView() {
    }

    protected void registerListeners() {
    }

    protected void loadData(boolean isRefresh) {
    }

    protected void handleSavedInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onLeftBtnClick(View view) {
        finish();
    }

    @Override
    public void onRightBtnClick(View view) {
    }
}
