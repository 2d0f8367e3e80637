/*
 * Contract for a user shown by location: identity, coordinates, address, distance, phone
 * availability and a type code, with three type constants numbered 0 to 2.
 */
package com.solnorix.plugin.employeeservice.entity;

import java.io.Serializable;

public interface User extends Serializable {

    public static final int TYPE_DRIVER = 0;
    public static final int TYPE_CONSIGNOR = 1;
    public static final int TYPE_ENTERPRISE = 2;

    public String getId();

    public String getName();

    public double getLng();

    public double getLat();

    public int getUserType();

    public String getAddress();

    double getDistance();

    boolean hasTel();
}
