/*
 * Wraps one backend request around the host's WlqqTask. execute() reads the silence and
 * compatibility hooks once, copies them onto a new WlqqTask, shows a progress dialog if allowed
 * and starts the task. The WlqqTask reports to an inner listener, which dismisses the dialog first
 * and then calls this task's onSuccess, onError or onFailure for subclasses to override. cancel()
 * stops the latest WlqqTask and dismisses the dialog.
 */
package com.solnorix.plugin.admin.commons.task;

import android.app.Activity;
import android.app.ProgressDialog;

import com.solnorix.host.client.http.wlqq.WlqqTask;
import com.solnorix.host.client.http.wlqq.WlqqTaskListener;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugin.admin.commons.app.PluginInfo;
import com.solnorix.plugincommons.http.HostProvider;
import com.solnorix.toast.ToastManager2;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * One backend request: path on the host of hostType, params, and the type the response data parses
 * to. execute() sends it through a WlqqTask and this task receives its results; by default errors and
 * failures show their message as a toast unless the task is silent. The Activity may be null; with one,
 * a progress dialog shows while the request runs (see isShowProgress).
 */
public abstract class BaseTask<T> implements WlqqTaskListener<T> {

    private final Activity mActivity;
    private final HostProvider.HostType mHostType;
    private final String mPath;
    /**
     * Not final: setTaskParams may swap the map at any time before execute, which passes whatever
     * map is current.
     */
    private Map<String, Object> mParams;
    private final Type mType;
    /**
     * Null until execute runs. Each execute replaces it, so cancel reaches only the latest
     * request.
     */
    private WlqqTask<T> mTask;
    /**
     * Set only when there is an activity, so dismissProgress can call mActivity.isFinishing
     * whenever this is non-null.
     */
    private ProgressDialog mProgress;

    public BaseTask(Activity activity, HostProvider.HostType hostType, String path, Map<String, Object> params,
                    Type type) {
        mActivity = activity;
        mHostType = hostType;
        mPath = path;
        mParams = params;
        mType = type;
    }

    public BaseTask(HostProvider.HostType hostType, String path, Map<String, Object> params, Type type) {
        this(null, hostType, path, params, type);
    }

    public void execute() {
        mTask = new WlqqTask<T>(HostProvider.getHost(mHostType), mHostType.name, mPath, mParams, false, false,
                false, WlqqTask.API_URL_PLATFORM_DISPATCH, false, false, new WlqqTaskListener<T>() {
            @Override
            public void onSuccess(T result) {
                // Dismissing before forwarding means the subclass callback runs with the dialog
                // already gone, whichever of the three results arrives.
                dismissProgress();
                BaseTask.this.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                BaseTask.this.onError(errorCode, errorMsg);
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                dismissProgress();
                BaseTask.this.onFailure(status, message);
            }
        }, mType) {
            @Override
            public String getPluginApplicationId() {
                // Identity is read from PluginInfo when the task asks for it, so PluginInfo must
                // be set before the request is sent.
                return PluginInfo.applicationId;
            }

            @Override
            public String getPluginVersionName() {
                return PluginInfo.versionName;
            }

            @Override
            public int getPluginVersionCode() {
                return PluginInfo.versionCode;
            }
        };
        // The hook values are copied now, so a hook whose value changes after this point does not
        // affect the running request.
        mTask.setSilent(isSilent());
        mTask.setHttpCodeSilent(isHttpCodeSilent());
        mTask.setErrorCodeSilent(isErrorCodeSilent());
        mTask.setUseCompatibleMode(isUseCompatibleMode());
        if (mActivity != null && isShowProgress() && !mActivity.isFinishing()) {
            // Indeterminate and not cancelable, so back cannot close it; it stays until a result
            // arrives or cancel() runs.
            mProgress = ProgressDialog.show(mActivity, null, null, true, false);
        }
        mTask.execute();
    }

    public void cancel() {
        if (mTask != null) {
            // Before execute, mTask is null and only the dialog cleanup runs.
            mTask.cancel();
        }
        dismissProgress();
    }

    private void dismissProgress() {
        // Dismiss is skipped on a finishing screen so a window that is going away is not touched.
        // mProgress is still cleared, so a second call does nothing.
        if (mProgress != null && mProgress.isShowing() && !mActivity.isFinishing()) {
            mProgress.dismiss();
        }
        mProgress = null;
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // An override that wants to keep the toast must call super; the same holds for onFailure.
        if (!isSilent() && !isErrorCodeSilent()) {
            ToastManager2.getInstance().show(errorMsg);
        }
    }

    @Override
    public void onFailure(WlqqTaskResult.Status status, String message) {
        if (!isSilent() && !isHttpCodeSilent()) {
            ToastManager2.getInstance().show(message);
        }
    }

    /** Neither errors nor failures are shown. */
    protected boolean isSilent() {
        return false;
    }

    protected boolean isShowProgress() {
        return true;
    }

    /** Asks for fresh data; there is no response cache in this pipeline, so every request is fresh. */
    protected boolean isForceRefresh() {
        return false;
    }

    /** Whether the response may be cached; there is no response cache in this pipeline. */
    protected boolean isCacheable() {
        return true;
    }

    /** Failures (no connection, timeouts, bad responses) are not shown. */
    public boolean isHttpCodeSilent() {
        return false;
    }

    /** Server error codes are not shown. */
    public boolean isErrorCodeSilent() {
        return false;
    }

    /** Data that parses to null still counts as success. */
    public boolean isUseCompatibleMode() {
        return false;
    }

    /** The caller's params, without the plug-in identity WlqqTask adds. */
    public Map<String, Object> getTaskParams() {
        // Returns the same map object, not a copy, so changes made to it before execute reach the
        // request.
        return mParams;
    }

    /** Replaces the params; they are read when execute() runs. */
    public void setTaskParams(Map<String, Object> params) {
        mParams = params;
    }
}
