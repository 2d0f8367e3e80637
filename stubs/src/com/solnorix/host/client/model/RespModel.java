/* Stand-in for the host app's response envelope {status, msg, data}; data is any JSON. */
package com.solnorix.host.client.model;

import com.google.gson.JsonElement;

public class RespModel {
    public int status;
    public String msg;
    public JsonElement data;
}
