package com.fenvitia.freighthelper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvitia.freighthelper.bean.TaskSpInfo;

/**
 * The app's stored settings: the "new task" markers of the home page, each kept per company id
 * together with the id of the message that raised it, and the task changed last.
 */
public class SPHelper {

    private static final String SP_NAME = "freighthelper";
    private static final String KEY_RECENT_TASK = "recent_modify_task";

    private static SPHelper mInstance;

    private final Context mAppCtx;
    private final SharedPreferences mSp;

    private SPHelper(Context appCtx) {
        mAppCtx = appCtx;
        mSp = appCtx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPHelper getInstance(Context context) {
        // Only the application context is kept, so the static instance holds no activity.
        Context appCtx = context.getApplicationContext();
        // Rebuilt when a different application context is handed in.
        if (mInstance == null || mInstance.mAppCtx != appCtx) {
            mInstance = new SPHelper(appCtx);
        }
        return mInstance;
    }

    public boolean isHasNewCarTask(String corpid) {
        // The key carries the company id, so each company keeps its own marker. False before
        // anything is stored.
        return mSp.getBoolean("new_car_task_" + corpid, false);
    }

    public void setIsHasNewCarTask(String corpid, boolean has) {
        // apply() writes in the background. The new value can be read at once.
        mSp.edit().putBoolean("new_car_task_" + corpid, has).apply();
    }

    public int lastNewCarTaskID(String corpid) {
        // 0 when no message id is stored for the company.
        return mSp.getInt("last_car_task_msg_" + corpid, 0);
    }

    public void setLastNewCarTaskID(String corpid, int msgId) {
        mSp.edit().putInt("last_car_task_msg_" + corpid, msgId).apply();
    }

    public boolean isHasNewFastLineDeliveryTask(String corpid) {
        return mSp.getBoolean("new_delivery_task_" + corpid, false);
    }

    public void setIsHasNewFastLineDeliveryTask(String corpid, boolean has) {
        mSp.edit().putBoolean("new_delivery_task_" + corpid, has).apply();
    }

    public int lastNewFastLineDeliveryTaskID(String corpid) {
        return mSp.getInt("last_delivery_task_msg_" + corpid, 0);
    }

    public void setLastNewFastLineDeliveryTaskID(String corpid, int msgId) {
        mSp.edit().putInt("last_delivery_task_msg_" + corpid, msgId).apply();
    }

    public boolean isHasNewFastLinePickUpTask(String corpid) {
        return mSp.getBoolean("new_pickup_task_" + corpid, false);
    }

    public void setIsHasNewFastLinePickUpTask(String corpid, boolean has) {
        mSp.edit().putBoolean("new_pickup_task_" + corpid, has).apply();
    }

    public int lastNewFastLinePickUpTaskID(String corpid) {
        return mSp.getInt("last_pickup_task_msg_" + corpid, 0);
    }

    public void setLastNewFastLinePickUpTaskID(String corpid, int msgId) {
        mSp.edit().putInt("last_pickup_task_msg_" + corpid, msgId).apply();
    }

    /**
     * @return the task whose state the driver changed last, or null before any change
     */
    public TaskSpInfo getRecentModifyTask() {
        String json = mSp.getString(KEY_RECENT_TASK, null);
        // Stored as JSON through GsonTool. Renaming TaskSpInfo's fields changes what already
        // stored text reads back as.
        return json == null ? null : GsonTool.getInstance().fromJson(json, TaskSpInfo.class);
    }

    public void setRecentModifyTask(TaskSpInfo info) {
        mSp.edit().putString(KEY_RECENT_TASK, GsonTool.getInstance().toJson(info)).apply();
    }
}
