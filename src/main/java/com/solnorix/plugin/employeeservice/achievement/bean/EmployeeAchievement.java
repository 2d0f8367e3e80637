/*
 * Read-only response model: every field but pictureURL and isExpand is private with only a getter,
 * so values come from the parsed response. indicatorList holds the name and value pairs shown
 * under a group, and the type is Serializable so whole lists can go into an Intent or Bundle.
 */
package com.solnorix.plugin.employeeservice.achievement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One employee's achievement: in the ranking, one row per employee; for one employee, one group
 * per performance with its indicators.
 */
public class EmployeeAchievement implements Serializable {

    private long userId;
    private String userName;
    private String workNo;
    private String organizationName;
    private String performanceName;
    private List<IndicatorListEntity> indicatorList;

    /**
     * Public and read directly, unlike the fields above, which have only getters.
     */
    public String pictureURL;

    /**
     * Whether the group is open on screen; not part of the response.
     */
    public transient boolean isExpand;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWorkNo() {
        return workNo;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getPerformanceName() {
        return performanceName;
    }

    public List<IndicatorListEntity> getIndicatorList() {
        return indicatorList;
    }

    /**
     * One name and value line under a performance group.
     */
    public static class IndicatorListEntity implements Serializable {

        private String indicatorName;
        /**
         * Kept as text so a TextView shows it as is.
         */
        private String value;

        public String getIndicatorName() {
            return indicatorName;
        }

        public String getValue() {
            return value;
        }
    }
}
