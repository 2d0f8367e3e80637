/*
 * Gson shape of a sign state, holding a type code, the server time and a finish flag.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignInfo implements Serializable {
    @SerializedName("type")
    public int type;
    @SerializedName("serverTime")
    public long serverTime;
    @SerializedName("finish")
    public boolean finish;
}
