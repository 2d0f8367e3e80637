/*
 * Carries one performance from the server: its id, its name and the indicators under it, each an
 * id and a name. Both types are Serializable, so a whole performance can be put into an Intent or
 * Bundle.
 */
package com.solnorix.plugin.employeeservice.achievement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A performance (business type) with its indicators.
 */
public class BusinessTypeAchievement implements Serializable {

    private long performanceId;
    private String performanceName;
    private List<ClistEntity> clist;

    public long getPerformanceId() {
        return performanceId;
    }

    public String getPerformanceName() {
        return performanceName;
    }

    public List<ClistEntity> getClist() {
        return clist;
    }

    /**
     * One indicator of the enclosing performance.
     */
    public static class ClistEntity implements Serializable {

        private long indicatorId;
        private String indicatorName;

        public long getIndicatorId() {
            return indicatorId;
        }

        public String getIndicatorName() {
            return indicatorName;
        }
    }
}
