/*
 * Fixed pair: whether the call succeeded, and its data, which may be null.
 */
package com.solnorix.admin.commons.url;

public class ApiResult<T> {
    public final boolean success;
    public final T data;

    public ApiResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }
}
