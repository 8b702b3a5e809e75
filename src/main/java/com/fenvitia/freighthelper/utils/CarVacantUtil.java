/*
 * Queries and sets a vehicle's idle state through CldKDeliveryAPI, using the corp id and licence
 * plate of the most recently modified task stored by SPHelper. Both calls report back through a
 * listener, and on success they write the shared static isShowVacant. Only getCarStatus then posts
 * a CarVacantEvent on the default EventBus, so subscribers know to re-read the flag.
 */
package com.fenvitia.freighthelper.utils;

import android.content.Context;

import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.fenvitia.freighthelper.bean.TaskSpInfo;
import com.fenvitia.freighthelper.bean.eventbus.CarVacantEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆空闲工具类
 */

public class CarVacantUtil {
    public static final int CAR_IDLE = 1;//车辆空闲中
    // 显示车辆空闲按钮 true:显示车辆空闲按钮, false:隐藏车辆空闲按钮
    public static boolean isShowVacant = true;

    /**
     * Does nothing when no recent task is stored. With errcode 0, an iIdle of 1 hides the button
     * (isShowVacant false) and any other value shows it. A nonzero errcode leaves the flag
     * unchanged and posts no event.
     */
    public static void getCarStatus(Context context) {
        TaskSpInfo mTaskSpInfo = SPHelper.getInstance(context).getRecentModifyTask();
        if (mTaskSpInfo != null)
            CldKDeliveryAPI.getInstance().getCarStatus(mTaskSpInfo.corpid, mTaskSpInfo.carlicense, System.currentTimeMillis(),
                    new CldKDeliveryAPI.IGetCarStatusListener() {
                        @Override
                        public void onGetResult(int errcode, int iIdle) {
                            if (errcode == 0) {
                                if (CarVacantUtil.CAR_IDLE != iIdle) {
                                    CarVacantUtil.isShowVacant = true;
                                } else {
                                    CarVacantUtil.isShowVacant = false;
                                }
                                EventBus.getDefault().post(new CarVacantEvent());
                            }
                        }

                        @Override
                        public void onGetReqKey(String s) {

                        }
                    });
    }


    /**
     * Sends the remark with the idle request and applies the returned idle state the same way as
     * getCarStatus, but posts no event. Listeners see the change only when they next read the
     * flag.
     */
    public static void setCarIdle(Context context, String remark) {
        TaskSpInfo mTaskSpInfo = SPHelper.getInstance(context).getRecentModifyTask();
        if (mTaskSpInfo != null)
            CldKDeliveryAPI.getInstance().setCaridle(mTaskSpInfo.corpid, mTaskSpInfo.carlicense, remark, System.currentTimeMillis(),
                    new CldKDeliveryAPI.IGetCarStatusListener() {
                        @Override
                        public void onGetResult(int errcode, int iIdle) {
                            if (errcode == 0) {
                                if (CarVacantUtil.CAR_IDLE != iIdle) {
                                    CarVacantUtil.isShowVacant = true;
                                } else {
                                    CarVacantUtil.isShowVacant = false;
                                }
                            }
                        }

                        @Override
                        public void onGetReqKey(String s) {

                        }
                    });
    }
}
