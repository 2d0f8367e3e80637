/*
 * Serializable holder for one performance and indicator pairing, each given as a numeric id plus a
 * display name, with plain getters and setters.
 */
package com.solnorix.plugin.employeeservice.achievement.bean;

import java.io.Serializable;

public class AchievementDefaultSearch implements Serializable {

    /**
     * The fields are public as well as exposed through accessors, so callers may read or set them
     * either way; unset ids read as 0 and names as null.
     */
    public long performanceId;

    public String performanceName;

    public String indicatorName;

    public long indicatorId;

    public long getPerformanceId() {
        return performanceId;
    }

    public void setPerformanceId(long performanceId) {
        this.performanceId = performanceId;
    }

    public String getPerformanceName() {
        return performanceName;
    }

    public void setPerformanceName(String performanceName) {
        this.performanceName = performanceName;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    public long getIndicatorId() {
        return indicatorId;
    }

    public void setIndicatorId(long indicatorId) {
        this.indicatorId = indicatorId;
    }
}
