/* Stand-in for the host app's HTTP result type: the failure statuses WlqqTask maps to messages. */
package com.solnorix.host.client.http.wlqq;

public class WlqqTaskResult {
    public enum Status {
        IO_ERROR, JSON_ERROR, TIMEOUT_ERROR, INTERNAL_ERROR, DNS_ERROR, UNKNOWN_ERROR
    }
}
