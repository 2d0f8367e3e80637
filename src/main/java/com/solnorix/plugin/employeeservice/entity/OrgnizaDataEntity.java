/*
 * A node of the organization tree as parsed by Gson. It wraps one organization and its child nodes
 * and offers the organization's name to a bottom item list.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.amap.api.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.solnorix.plugin.employeeservice.helper.dialog.BottomItemEntity;

import java.util.List;

public class OrgnizaDataEntity implements BottomItemEntity {

    @SerializedName("orgnization")
    public OrgnizaEntiy orgnization;
    @SerializedName("childTree")
    public List<OrgnizaDataEntity> childTree;

    @Override
    public String getName() {
        // Requires orgnization to be non-null; all three accessors read straight through it.
        return orgnization.name;
    }

    public long getId(){
        return orgnization.id;
    }

    public LatLng getLatLng() {
        return orgnization.getLatLng();
    }

}
