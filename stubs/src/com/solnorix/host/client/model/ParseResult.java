/* Stand-in for the host app's parse result: mResult 0 success, 1 server error code, 2 failure. */
package com.solnorix.host.client.model;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;

public class ParseResult<T> {
    public int mResult;
    public WlqqTaskResult.Status mStatus;
    public String mSuccessMsg;
    public T mObject;
    public String mErrorCode;
    public String mErrorMsg;
}
