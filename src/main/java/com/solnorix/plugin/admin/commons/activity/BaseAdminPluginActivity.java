/*
 * Base activity for admin plugin screens that registers each instance with ActivityStack when it
 * is created and removes it when it is destroyed. onCreate first restores saved state and reads
 * the intent, both before the base class's onCreate. It then calls initData(true) and, if the
 * subclass asks for it, checks the plugin version. The check reads the "pluginMinVersion" online
 * config, a JSON list that defaults to empty. If an entry for this plugin requires a higher
 * version code, it shows a dialog that cannot be dismissed, and either button closes the screen.
 */
package com.solnorix.plugin.admin.commons.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.solnorix.admin.commons.util.StringUtils;
import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.DialogResources;
import com.solnorix.dialog.TwoButtonDialog;
import com.solnorix.dialog.listener.DialogButtonListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.model.JsonParser;
import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.plugin.admin.commons.app.ActivityStack;
import com.solnorix.plugin.admin.commons.app.PluginInfo;
import com.solnorix.plugin.admin.commons.bean.PluginVersionConfig;
import com.solnorix.plugin.admin.commons.osgi.HostServiceGateway;
import com.solnorix.plugincommons.app.BaseActivity;
import com.solnorix.utils.Logger;

import java.util.List;

public abstract class BaseAdminPluginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before anything else, so the activity is in the stack even if the
        // base onCreate fails below.
        ActivityStack.getInstance().addActivity(this);
        // 解析savedInstanceState并恢复数据
        if (null != savedInstanceState) {
            handleSavedInstanceState(savedInstanceState);
        }
        // 解析intent中传递的数据
        if (null != getIntent()) {
            parseIntentExtras(getIntent());
        }
        try {
            // If the base onCreate throws, the activity is finished, but initData and the version
            // check below still run.
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        initData(true);

        if (needsVersionCheck()) {
            checkPluginVersion();
        }
    }

    /**
     * 初始化数据，子类可重写.
     */
    protected void initData(boolean isInitView) {
        Logger.logDebug(getClassName() + "-----------initData");
    }

    /**
     * 是否需要版本检测
     *
     * @return 默认为不需要版本检测
     */
    protected boolean needsVersionCheck() {
        // Subclasses return true to run checkPluginVersion on every creation.
        return false;
    }

    /**
     * 解析传递过来的参数.
     */
    protected void parseIntentExtras(Intent intent) {
        Logger.logDebug(getClassName() + "-----------parseIntentExtrasData");
    }

    /**
     * 解析保存的数据并恢复.
     */
    @Override
    protected void handleSavedInstanceState(Bundle savedInstanceState) {
        Logger.logDebug(getClassName() + "-----------handleSavedInstanceState");
    }

    /**
     * 校验当前插件版本是否满足最小要求
     */
    private void checkPluginVersion() {
        String pluginMinVersionJson = HostServiceGateway.getInstance()
                .getOnlineConfig("pluginMinVersion", "[]");

        // The unchecked cast relies on the TypeToken describing a list of PluginVersionConfig.
        List<PluginVersionConfig> configs = (List<PluginVersionConfig>) JsonParser.getParser().fromJson(pluginMinVersionJson,
                new TypeToken<List<PluginVersionConfig>>() {
                }.getType()
        );

        for (PluginVersionConfig config : configs) {

            // Only a strictly higher required version triggers the dialog, for example required
            // 120 against installed 110 shows it, while 110 against 110 does not. The loop stops
            // at the first match.
            if (PluginInfo.applicationId.equals(config.applicationId) && config.versionCode > PluginInfo.versionCode) {
                //弹出提示框，提醒用户更新
                showUpgradeDialog(config.applicationName);
                break;
            }

        }

    }

    private void showUpgradeDialog(String applicationName) {
        final TwoButtonDialog dialog = new TwoButtonDialog(BaseAdminPluginActivity.this, DialogResources.DialogStyleIds.Dialog_Style);
        // The message is the application name from the matching config followed by the low-version
        // text.
        String dialogMsg = StringUtils.concat(applicationName, getString(PluginResources.String.plugin_version_low));
        dialog.setMessage(dialogMsg);
        dialog.setTextSize(15.0F);
        dialog.setLeftButtonText(PluginResources.String.go_back);// 设置按钮文字
        dialog.setRightButtonText(PluginResources.String.upgrade_plugin);// 设置按钮的文字

        dialog.setDialogLevel(DialogLevel.ALERT);              // 设置对话框的级别
        dialog.setButtonStyle(8);
        dialog.setTitle(PluginResources.String.prompt);                           // 设置标题
        dialog.setCanceledOnTouchOutside(false);               // 触摸其他区域不消失
        // With both cancel paths turned off, the only way to leave the dialog is one of its two
        // buttons, and both end the activity.
        dialog.setCancelable(false);

        dialog.setDialogListener(new DialogButtonListener() { // 对话框监听
            @Override
            public void onLeftButtonClick(BaseDialog baseDialog, View leftButton) {
                finish();
            }

            @Override
            public void onRightButtonClick(BaseDialog baseDialog, View rightButton) {
                // 去更新插件
                HostServiceGateway.getInstance().routeTo("wlqq://activity/plugin_update");
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal runs after the base teardown, so the stack still holds this activity while
        // super.onDestroy runs.
        ActivityStack.getInstance().removeActivity(this);
    }
}
