/*
 * Gson bean for a user profile; field names match JSON keys except enabled, workNo and
 * organizationFullName, which read enable, serialNumber and organizationPath.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    public String id;

    public String name;

    public String username;

    public String mobile;

    @SerializedName("enable")
    public boolean enabled;

    public String status;

    public String source;

    public String userId;

    public String organizationId;

    public String companyName;

    public String picture;

    @SerializedName("serialNumber")
    public String workNo;

    @SerializedName("organizationPath")
    public String organizationFullName;
}
