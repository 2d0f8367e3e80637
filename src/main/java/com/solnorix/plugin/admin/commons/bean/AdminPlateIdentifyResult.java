/*
 * Gson target with one field, the recognised plate number.
 */
package com.solnorix.plugin.admin.commons.bean;

/**
 * What the host's plate scan returns (JSON in the result's "data" extra).
 */
public class AdminPlateIdentifyResult {
    public String number;
}
