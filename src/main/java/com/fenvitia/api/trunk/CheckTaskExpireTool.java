/*
 * Two static task-check methods taking a context plus task data or ids; both bodies are empty, so
 * calls do nothing.
 */
package com.fenvitia.api.trunk;

import android.content.Context;

import com.fenvitia.freighthelper.bean.TaskSpInfo;

import java.util.ArrayList;

public class CheckTaskExpireTool {

    public static void CheckTaskExpire(final Context context,
            final ArrayList<TaskSpInfo> refreshtaskIdList) {

    }

    public static void CheckTask(Context context, String corpid, String taskid) {


    }


}
