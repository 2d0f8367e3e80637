/*
 * Callback receiving a new radius in metres; DistanceController passes values from 1000 to 5000.
 */
package com.solnorix.plugin.employeeservice.map;

public interface RadiusListener {
    void onRadiusChanged(double radius);
}
