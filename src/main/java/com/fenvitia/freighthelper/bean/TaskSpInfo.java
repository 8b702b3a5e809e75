package com.fenvitia.freighthelper.bean;

/**
 * A whole-car task as stored on the phone: its company, its id and the truck that runs it.
 */
public class TaskSpInfo {
    public String corpid;
    public String taskid;
    public String carlicense;

    /**
     * Stores the values as given, with no checks; any of them may be null.
     */
    public TaskSpInfo(String corpid, String taskid, String carlicense) {
        this.corpid = corpid;
        this.taskid = taskid;
        this.carlicense = carlicense;
    }
}
