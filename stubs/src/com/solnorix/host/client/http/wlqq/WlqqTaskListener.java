/* Stand-in for the host app's HTTP task listener. */
package com.solnorix.host.client.http.wlqq;

public interface WlqqTaskListener<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);

    void onFailure(WlqqTaskResult.Status status, String message);
}
