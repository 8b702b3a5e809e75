/*
 * Every logging method has an empty body, so calls log nothing whether or not a tag is given.
 * isShowLog and selfFlag have no effect here.
 */
package com.fenvitia.freighthelper.utils;

public class MLog {

    public static final String selfFlag = "Mtqfreighter";
    public static boolean isShowLog = true;

    public static void i(Object objTag, String msg) {
    }

    public static void i(String msg) {
    }

    public static void e(Object objTag, String msg) {
    }

    public static void e(String msg) {
    }

    public static void v(Object objTag, String msg) {
    }

    public static void v(String msg) {
    }

    public static void w(Object objTag, String msg) {
    }

    public static void w(String msg) {
    }

    public static void d(Object objTag, String msg) {
    }

    public static void d(String msg) {
    }
}
