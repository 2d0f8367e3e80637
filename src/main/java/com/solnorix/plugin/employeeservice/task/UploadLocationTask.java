/*
 * Uploads locations to the EA host, either from caller-built parameters or as one location packed
 * into a JSON array string under the key locations. On success it also calls the LocationUploader
 * singleton's upload, unless refreshLocation is false.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传位置信息的Task
 */
public class UploadLocationTask extends EaTask<Void> {

    /**
     * Defaults to true, so the Map-based constructor always leads to that follow-up upload.
     */
    private boolean refreshLocation = true;

    public UploadLocationTask(Activity context, double latitude, double longitude,
                              String address, long locationId, boolean refreshLocation) {
        super(context, "/mobile/attendance/location/upload", null, Void.class);
        this.refreshLocation = refreshLocation;
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject locJsonObj = new JSONObject();
            locJsonObj.put("lat", latitude);
            locJsonObj.put("lng", longitude);
            locJsonObj.put("address", address);
            locJsonObj.put("locationId", locationId);
            jsonArray.put(locJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>(1);
        map.put("locations", jsonArray.toString());
        setTaskParams(map);
    }

    public UploadLocationTask(Activity context, Map<String, Object> params) {
        super(context, "/mobile/attendance/location/upload", params, Void.class);
    }

    @Override
    public void onSuccess(Void result) {
        super.onSuccess(result);
        if (refreshLocation) {
            com.solnorix.plugin.employeeservice.map.LocationUploader.getInstance()
                    .upload();
        }
    }
}
