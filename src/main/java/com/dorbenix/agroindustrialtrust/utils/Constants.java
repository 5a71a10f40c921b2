/*
 * Holds shared string values as public static final fields, read through the class without
 * creating an instance.
 */
package com.dorbenix.agroindustrialtrust.utils;

public class Constants {
    public static final  String tag = "tag";
    public static final String PREFERENCES_NAME = "";

}
