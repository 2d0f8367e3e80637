/*
 * Shows a fixed confirmation layout with two exits: the title bar's left button runs the normal
 * back handling, and the in-page back button navigates through the shared ActivityStack. The title
 * bar's right button only logs.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.view.View;
import android.widget.Button;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.app.ActivityStack;
import com.solnorix.plugincommons.widget.titlebar.BaseTitleBarWidget;
import com.solnorix.utils.Logger;

public class ReportedSuccActivity extends BaseAdminPluginActivity {

    private Button backButton;

    @Override
    protected int getTitleResourceId() {
        return R.string.report_succ;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_reported_succ;
    }

    @Override
    protected void setupView() {
        super.setupView();
        backButton = (Button) findViewById(R.id.back_pre);
        mTitleBarWidget.setOnBtnClickListener(new BaseTitleBarWidget.OnBtnClickListener() {
            @Override
            public void onLeftBtnClick(View button) {
                onBackPressed();
            }

            @Override
            public void onRightBtnClick(View button) {
                Logger.logDebug("onRightBtnClick");
            }
        });
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes through the shared ActivityStack here rather than calling
                // finish() on this screen.
                ActivityStack.getInstance().goBack();
            }
        });
    }
}
