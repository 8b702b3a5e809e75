/*
 * One static method taking a task id and corp id; its body is empty.
 */
package com.fenvitia.api.trunk;

public class TaskMsgTool {
    public static void CheckTaskIsExpire(String taskid, String corpid) {
    }
}
