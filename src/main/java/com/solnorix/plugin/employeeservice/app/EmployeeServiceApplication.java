/*
 * Plugin application entry point: when created it runs the base setup, registers one communication
 * service with CommunicationServiceManager, then registers route keys with the HostServiceGateway
 * singleton. Each route value is built as getAppName() + "/" + an activity's fully qualified class
 * name, so the name returned by getAppName() is the prefix of every registered path. getAppKey()
 * and getAppVersion() supply fixed values to the base class.
 */
package com.solnorix.plugin.employeeservice.app;

import com.solnorix.admin.commons.util.StringUtils;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.plugin.admin.commons.app.BaseAdminPluginApplication;
import com.solnorix.plugin.admin.commons.osgi.HostServiceGateway;
import com.solnorix.plugin.employeeservice.achievement.activity.AllEmployeesAchievementActivity;
import com.solnorix.plugin.employeeservice.achievement.activity.EmployeeAchievementActivity;
import com.solnorix.plugin.employeeservice.achievement.activity.SearchEmployeeActivity;
import com.solnorix.plugin.employeeservice.activity.AttendanceMainActivity;
import com.solnorix.plugin.employeeservice.activity.DpAttendanceRecordListActivity;
import com.solnorix.plugin.employeeservice.activity.MapSearchUserActivity;
import com.solnorix.plugin.employeeservice.activity.NewAttendanceActivity;
import com.solnorix.plugin.employeeservice.activity.ReportedActivity;
import com.solnorix.plugin.employeeservice.service.EmployeeService;
import com.solnorix.plugin.employeeservice.customer.CustomerListActivity;

public class EmployeeServiceApplication extends BaseAdminPluginApplication {

    @Override
    public void onCreate() {
        // The base class setup runs first, before any service or route is registered.
        super.onCreate();
        registerService();
        registerActivities();
    }

    /**
     * 注册插件通信服务
     */
    private void registerService() {
        // A new EmployeeService instance is created and registered on each onCreate call.
        CommunicationServiceManager.registerService(new EmployeeService());
    }

    private void registerActivities() {
        // Example: the key "attendance_report" maps to
        // "com.solnorix.phantom.plugin.employeeservice/" followed by AttendanceMainActivity's
        // fully qualified name; each of the other keys follows the same pattern with its own
        // activity.
        HostServiceGateway.getInstance().registerRoute("attendance_report",
                StringUtils.concat(getAppName(), "/", AttendanceMainActivity.class.getName()));
        HostServiceGateway.getInstance().registerRoute("employee_attendance",
                StringUtils.concat(getAppName(), "/", NewAttendanceActivity.class.getName()));
        HostServiceGateway.getInstance().registerRoute("employee_report",
                StringUtils.concat(getAppName(), "/", ReportedActivity.class.getName()));
        HostServiceGateway.getInstance()
                .registerRoute("dp_attend_record",
                        StringUtils.concat(getAppName(), "/",
                                DpAttendanceRecordListActivity.class.getName()));
        HostServiceGateway.getInstance().registerRoute("employee_achievement",
                StringUtils.concat(getAppName(), "/", SearchEmployeeActivity.class.getName()));
        HostServiceGateway.getInstance().registerRoute("rank_achievement",
                StringUtils.concat(getAppName(), "/", AllEmployeesAchievementActivity.class.getName()));
        HostServiceGateway.getInstance().registerRoute("my_achievement",
                StringUtils.concat(getAppName(), "/", EmployeeAchievementActivity.class.getName()));
        HostServiceGateway.getInstance().registerRoute("map_search_user",
                StringUtils.concat(getAppName(), "/", MapSearchUserActivity.class.getName()));
        HostServiceGateway.getInstance().registerRoute("customer_search",
                StringUtils.concat(getAppName(), "/", CustomerListActivity.class.getName()));
    }

    /**
     * This name is also the prefix of every route path registered above, so changing it changes
     * all nine paths.
     */
    @Override
    public String getAppName() {
        return "com.solnorix.phantom.plugin.employeeservice";
    }

    @Override
    public String getAppKey() {
        return "2.1.3";
    }

    @Override
    public int getAppVersion() {
        return 20103;
    }
}
