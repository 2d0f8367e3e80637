/*
 * Lazily created singleton that sends locations cached in a file to the server. upload reads the
 * file, skips the request while one is in flight or when the file is empty, and otherwise starts
 * an UploadLocationTask; the file is cleared only on success, so after an error or failure the
 * same data is sent on the next upload call.
 */
package com.solnorix.plugin.employeeservice.map;

import android.text.TextUtils;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugin.employeeservice.util.FileUtil;
import com.solnorix.plugin.employeeservice.util.LocationConstants;
import com.solnorix.plugin.employeeservice.task.UploadLocationTask;

import java.util.HashMap;

public final class LocationUploader {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile LocationUploader instance;
    private volatile boolean uploading;

    private LocationUploader() {

    }

    public static LocationUploader getInstance() {
        if (instance == null) {
            synchronized (LocationUploader.class) {
                if (instance == null) {
                    instance = new LocationUploader();
                }
            }
        }
        return instance;
    }

    public void upload() {
        String cachedLocations = FileUtil.read(LocationConstants.LOCATION_FILE_PATH);
        if (uploading || TextUtils.isEmpty(cachedLocations)) {
            return;
        }
        // Set before the task starts and reset in each of the three callbacks, so one of them must
        // fire before another upload can begin.
        uploading = true;
        HashMap<String, Object> body = new HashMap<>();
        body.put("locations", cachedLocations);
        new UploadLocationTask(null, body) {
            @Override
            public void onSuccess(Void data) {
                super.onSuccess(data);
                uploading = false;
                FileUtil.clear(LocationConstants.LOCATION_FILE_PATH);
            }

            @Override
            public void onError(String responseCode, String reason) {
                super.onError(responseCode, reason);
                uploading = false;
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String reason) {
                super.onFailure(status, reason);
                uploading = false;
            }
        }.execute();
    }
}
