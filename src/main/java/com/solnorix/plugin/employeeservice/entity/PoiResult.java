/*
 * A point of interest from a search, with coordinates and a title.
 */
package com.solnorix.plugin.employeeservice.entity;

import java.io.Serializable;

public class PoiResult implements Serializable {
    public double latitude;
    public double longitude;
    public String title;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PoiResult poiResult = (PoiResult) o;

        // Equality and hashing use only the title, so two results with the same title but
        // different coordinates match; title must be non-null on both.
        return title.equals(poiResult.title);
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }
}
