/*
 * Receives one call's outcome as an ApiResult with its success flag and data.
 */
package com.solnorix.admin.commons.url;

public interface ApiCallback<T> {
    void onResult(ApiResult<T> result);
}
