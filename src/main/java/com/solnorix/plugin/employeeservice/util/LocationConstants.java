/*
 * Path of new_location.txt at the root of external storage, computed once when the class loads.
 */
package com.solnorix.plugin.employeeservice.util;

import android.os.Environment;

/**
 * 外部存储中位置文件的路径
 */
public class LocationConstants {
    public static final String LOCATION_FILE_PATH = Environment.getExternalStorageDirectory() + "/new_location.txt";
}
