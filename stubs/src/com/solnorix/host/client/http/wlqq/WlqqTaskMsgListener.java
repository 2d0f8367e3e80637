/* Stand-in for the host app's listener of a successful response's msg. */
package com.solnorix.host.client.http.wlqq;

public interface WlqqTaskMsgListener {
    void getMsg(String successMsg);
}
