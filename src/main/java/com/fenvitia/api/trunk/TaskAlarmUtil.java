/*
 * Declares a public class in this package with no members.
 */
package com.fenvitia.api.trunk;

public class TaskAlarmUtil {

}
