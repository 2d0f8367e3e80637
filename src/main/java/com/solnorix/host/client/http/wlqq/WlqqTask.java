/*
 * Sends one request to a dispatch server and turns the raw response into a single listener
 * callback. The caller builds the task with the host, endpoint, params and
 * encryption/session/proxy flags, may set headers and the silence and compatible-mode flags, then
 * calls execute. execute reads those settings at that moment and adds three plugin-identity params
 * taken from the abstract getters. It passes everything to WlqqTaskRequester, which returns a task
 * id and later calls back with the response string. ParseTask parses that string off the main
 * thread into a ParseResult, and onPostExecute turns it into onSuccess, onError or onFailure.
 */
package com.solnorix.host.client.http.wlqq;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.solnorix.host.client.R;
import com.solnorix.host.client.model.ParseResult;
import com.solnorix.host.client.model.RespModel;
import com.solnorix.host.client.utils.JsonUtil;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.Logger;
import com.solnorix.utils.MainThread;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the plugin id, version name and version code. T is the type the response's
 * data field is parsed into, described by the Type passed to the constructor.
 */
public abstract class WlqqTask<T> {
    public static final String API_URL_PLATFORM_OLD_DISPATCH = "/v1.1/mobile/dispatch.do";
    public static final String API_URL_PLATFORM_DISPATCH = "/v2.0/mobile/dispatch.do";

    private WlqqTaskListener<T> mListener;
    private final Type mType;
    private long mTaskId;
    private final String mHost;
    private final String mHostType;
    private final String mServiceApiUrl;
    private Map<String, Object> mParams;
    private final boolean mIsEncrypt;
    private final boolean mIsNewEncrypt;
    private final boolean mIsSecuredAction;
    private final String mDispatchApi;
    private final boolean mIsNoSessionApi;
    private final boolean mIsProxyEnabled;
    private boolean mIsSilent = false;
    private boolean mIsHttpCodeSilent;
    private boolean mIsErrorCodeSilent;
    private boolean mUseCompatibleMode;
    /**
     * Holds "-1" until a parsed response whose msg is a JSON object carrying a uuid key replaces
     * it.
     */
    private String mUUID = "-1";
    private Map<String, String> mHeaders;

    private WlqqTaskMsgListener mMsgListener;


    /**
     * Only stores its arguments; nothing is sent until execute is called.
     */
    public WlqqTask(String host,
                    String hostType,
                    String serviceApiUrl,
                    Map<String, Object> params,
                    boolean isEncrypt,
                    boolean isSecuredAction,
                    boolean isNewEncrypt,
                    String dispatchApi,
                    boolean isNoSessionApi,
                    boolean isProxyEnabled,
                    WlqqTaskListener<T> listener,
                    Type type) {

        mHost = host;
        mHostType = hostType;
        mServiceApiUrl = serviceApiUrl;
        mParams = params;
        mIsEncrypt = isEncrypt;
        mIsNewEncrypt = isNewEncrypt;
        mIsSecuredAction = isSecuredAction;
        mDispatchApi = dispatchApi;
        mIsNoSessionApi = isNoSessionApi;
        mIsProxyEnabled = isProxyEnabled;
        mListener = listener;
        mType = type;
    }

    /**
     * 请求头
     *
     * @param headers
     */
    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    public boolean isHttpCodeSilent() {
        return mIsHttpCodeSilent;
    }

    /**
     * 是否处理http错误
     */
    public void setHttpCodeSilent(boolean silent) {
        mIsHttpCodeSilent = silent;
    }

    public boolean isErrorCodeSilent() {
        return mIsErrorCodeSilent;
    }

    public void setErrorCodeSilent(boolean silent) {
        mIsErrorCodeSilent = silent;
    }

    /**
     * 是否静默
     */
    @Deprecated
    public boolean isSilent() {
        return mIsSilent;
    }

    /**
     * 设置是否静默
     *
     * @see #setErrorCodeSilent(boolean)
     * @see #setHttpCodeSilent(boolean)
     */
    @Deprecated
    public void setSilent(boolean silent) {
        mIsSilent = silent;
    }

    /**
     * 是否使用兼容模式
     *              开启后，data 解析结果为 null 时仍按成功处理
     */
    public boolean isUseCompatibleMode() {
        return mUseCompatibleMode;
    }

    public void setUseCompatibleMode(boolean useCompatibleMode) {
        mUseCompatibleMode = useCompatibleMode;
    }

    public void execute() {
        // The returned id is kept so cancel can reach the same request later.
        mTaskId = WlqqTaskRequester.request(
                mHost,
                mHostType,
                mServiceApiUrl,
                appendCommonParams(mParams),
                mIsEncrypt,
                mIsSecuredAction,
                mIsNewEncrypt,
                mDispatchApi,
                mIsNoSessionApi,
                mIsProxyEnabled,
                mIsSilent,
                mIsHttpCodeSilent,
                mIsErrorCodeSilent,
                mHeaders,
                new WlqqTaskRequester.Callback() {
                    @Override
                    public void onData(String data) {
                        // Parsing runs on the parallel AsyncTask pool rather than the serial one,
                        // so a slow parse does not hold back other queued tasks.
                        AsyncTaskCompat.executeParallel(new ParseTask(), data);
                    }
                });
        // A negative id means the requester did not start the request, so the listener gets an
        // UNKNOWN_ERROR failure, posted to the main thread like every other callback.
        if (mTaskId < 0) {
            //内部错误
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    final WlqqTaskResult.Status status = WlqqTaskResult.Status.UNKNOWN_ERROR;
                    mListener.onFailure(status, getFailureMessage(status));
                }
            });
        }
    }

    @NonNull
    private Map<String, Object> appendCommonParams(@Nullable Map<String, Object> rawParams) {
        Map<String, Object> params;
        if (rawParams == null) {
            params = new ArrayMap<>(3);

        } else {
            // The map is sized for the caller's entries plus the three added keys, for example 2
            // entries give capacity 5. The caller's map is not modified, and any caller value
            // under one of the three keys is replaced.
            params = new ArrayMap<>(rawParams.size() + 3);
            params.putAll(rawParams);
        }

        params.put("_ppn_", getPluginApplicationId());
        params.put("_pvn_", getPluginVersionName());
        params.put("_pvc_", getPluginVersionCode());
        return params;
    }

    public abstract String getPluginApplicationId();

    public abstract String getPluginVersionName();

    public abstract int getPluginVersionCode();

    /**
     * Only a positive id is cancelled, so calling this before execute, or after a failed start,
     * does nothing.
     */
    public void cancel() {
        if (mTaskId > 0) {
            WlqqTaskRequester.cancel(mTaskId);
        }
    }

    /**
     * Any status not listed below, UNKNOWN_ERROR included, falls back to the unknown-error text.
     * The text comes from the application context.
     */
    private String getFailureMessage(WlqqTaskResult.Status status) {
        final Context context = AppContextHolder.getContext();
        int msgRes = R.string.err_unknown_error;
        switch (status) {
            case IO_ERROR:
                msgRes = R.string.err_cannot_connect_server;
                break;
            case JSON_ERROR:
                msgRes = R.string.err_internal_error;
                break;
            case TIMEOUT_ERROR:
                msgRes = R.string.err_connect_server_timeout_error;
                break;
            case INTERNAL_ERROR:
                msgRes = R.string.err_server_internal_error;
                break;
            case DNS_ERROR:
                msgRes = R.string.err_cannot_connect_server_dns_error;
                break;
            default:
                break;
        }
        return context.getString(msgRes);
    }

    class ParseTask extends AsyncTask<String, Void, ParseResult<T>> {

        @Override
        @NonNull
        protected ParseResult<T> doInBackground(String... params) {
            final String data = params[0];
            // String concatenation logs a null response as "null" instead of throwing.
            Logger.logVerbose("request", "" + data);
            final ParseResult<T> result = new ParseResult<T>();

            // A response that cannot be mapped to RespModel yields null and becomes a JSON_ERROR
            // failure.
            final RespModel respModel = JsonUtil.fromJson(data, RespModel.class);
            //解析失败
            if (respModel == null) {
                result.mResult = 2;
                result.mStatus = WlqqTaskResult.Status.JSON_ERROR;

            } else {

                // If msg mentions uuid but is not valid JSON or lacks that key, the exception is
                // only printed and mUUID keeps its previous value.
                if (!TextUtils.isEmpty(respModel.msg) && respModel.msg.contains("uuid")) {
                    try {
                        JSONObject jsonObject = new JSONObject(respModel.msg);
                        mUUID = jsonObject.getString("uuid");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // mResult: 0 成功，1 错误码，2 失败
                switch (respModel.status) {

                    case 0:
                        result.mSuccessMsg = respModel.msg;
                        // When T is Void the data field is never parsed, and success is reported
                        // with a null object.
                        if (Void.class.equals(mType)) {
                            result.mResult = 0;
                            result.mObject = null;

                        } else {
                            final T object = JsonUtil.fromJson(respModel.data, mType);
                            // With compatible mode on, unparseable or missing data still counts as
                            // success, and onSuccess receives null.
                            if (object == null && !isUseCompatibleMode()) {
                                result.mResult = 2;
                                //解析json异常
                                result.mStatus = WlqqTaskResult.Status.JSON_ERROR;

                            } else {
                                result.mResult = 0;
                                result.mObject = object;
                            }
                        }
                        break;

                    case 2:
                        try {
                            result.mResult = 1;
                            // For status 2 the msg must be a JSON object. Missing errorCode or
                            // errorMsg keys become empty strings, while a msg that is not valid
                            // JSON turns the result into a JSON_ERROR failure.
                            final JSONObject errorMsg = new JSONObject(respModel.msg);
                            result.mErrorCode = errorMsg.optString("errorCode");
                            result.mErrorMsg = errorMsg.optString("errorMsg");

                        } catch (JSONException e) {
                            result.mResult = 2;
                            //解析json异常
                            result.mStatus = WlqqTaskResult.Status.JSON_ERROR;
                        }
                        break;

                    case 3:
                        result.mResult = 2;
                        try {
                            // For status 3 the msg is taken as the name of a Status constant, for
                            // example "TIMEOUT_ERROR" gives the timeout message. An unknown or
                            // null name throws and is mapped to UNKNOWN_ERROR.
                            result.mStatus = WlqqTaskResult.Status.valueOf(respModel.msg);

                        } catch (Exception e) {
                            result.mStatus = WlqqTaskResult.Status.UNKNOWN_ERROR;
                        }
                        break;

                    default:
                        result.mResult = 2;
                        //未知异常
                        result.mStatus = WlqqTaskResult.Status.UNKNOWN_ERROR;
                        break;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(@NonNull ParseResult<T> result) {
            // Runs on the main thread. The message listener is notified only on success, and only
            // after onSuccess has returned.
            switch (result.mResult) {
                case 0:
                    mListener.onSuccess(result.mObject);
                    if (mMsgListener != null) {
                        mMsgListener.getMsg(result.mSuccessMsg);
                    }
                    break;

                case 2:
                    mListener.onFailure(result.mStatus,
                            getFailureMessage(result.mStatus));
                    break;

                case 1:
                    mListener.onError(result.mErrorCode,
                            result.mErrorMsg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns whatever the most recent parse stored, or "-1" if none has stored a uuid yet.
     */
    public String getUUID() {
        return mUUID;
    }

    public WlqqTaskListener<T> getTaskListener() {
        return mListener;
    }

    public void setTaskListener(WlqqTaskListener<T> listener) {
        mListener = listener;
    }

    public Map<String, Object> getTaskParams() {
        return mParams;
    }

    /**
     * Replacing params only affects an execute call made afterwards.
     */
    public void setTaskParams(Map<String, Object> params) {
        mParams = params;
    }

    public WlqqTaskMsgListener getTaskMsgListener() {
        return mMsgListener;
    }

    public void setTaskMsgListener(WlqqTaskMsgListener msgListener) {
        mMsgListener = msgListener;
    }
}
