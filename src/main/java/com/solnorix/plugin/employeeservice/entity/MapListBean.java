/*
 * Map query settings that pair the user's position and address with a map center, a search radius
 * and the radius's display text.
 */
package com.solnorix.plugin.employeeservice.entity;

import java.io.Serializable;

public class MapListBean implements Serializable {
    public int userType;
    public double userPosLat;
    public double userPosLng;
    public String address;
    public double mapCenterLat;
    public double mapCenterLng;
    public double searchRadius;
    public String searchRadiusDes;

}
