/*
 * Serializable record pairing an int performance id and indicator id with a name.
 */
package com.solnorix.plugin.employeeservice.achievement.bean;

import java.io.Serializable;

public class BizTypeOnlineConfig implements Serializable {

    public int performanceId;
    public int indicatorId;

    public String name;

}
