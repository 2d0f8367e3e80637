package com.solnorix.plugincommons.app;

import android.os.Bundle;
import android.view.View;

import com.solnorix.common.wiget.R;
import com.solnorix.plugincommons.widget.titlebar.BaseTitleBarWidget;

/**
 * Screen skeleton: content view, title bar, then setupView, registerListeners and loadData(true).
 * A screen that wants a title bar puts a BaseTitleBarWidget with the id title_bar in its layout.
 */
public abstract class BaseActivity extends BaseManagerActivity implements BaseTitleBarWidget.OnBtnClickListener {

    /**
     * The layout's title_bar, or null when the layout has none. Set before setupView runs.
     */
    protected BaseTitleBarWidget mTitleBarWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayout());
        mTitleBarWidget = (BaseTitleBarWidget) findViewById(R.id.title_bar);
        if (mTitleBarWidget != null) {
            // 0 means the screen sets its own title text, or none.
            if (getTitleResourceId() != 0) {
                mTitleBarWidget.setTitleText(getString(getTitleResourceId()));
            }
            mTitleBarWidget.setOnBtnClickListener(this);
        }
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
