/*
 * Resolves a map point into a nearby POI name and a district name through asynchronous
 * HPPOISearchAPI lookups, then reports both through a PositionListener. getPositionInfos starts a
 * watchdog timer, then fires one or both lookups depending on the PositionType. Each lookup
 * callback sets its done flag and stores its name, and whichever lookup finishes second cancels
 * the timer and reports with isComplete true. If the timer fires first, PositionTimerTask fills
 * any missing name with the placeholder and reports with isComplete false. The flags, the names
 * and the single PositionInfor instance are shared by the caller, the lookup callbacks and the
 * timer task.
 */
package com.belbetra.mapapi.search.poi;

import android.text.TextUtils;

import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.utils.CldTask;

import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;

import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

public class CldPositonInfos {
    private String mDistrictName = "";
    private String mPoiName = "";
    /**
     * Done flags for the two lookups. A flag is preset to true when its lookup is not requested,
     * so the completion check waits only for the requested one.
     */
    private boolean isGetPoi = false, isGetDistrict = false;
    /**
     * Tag passed with each POI lookup and compared in its callback. It is static, so every
     * instance shares it.
     */
    public static int poiAsynTag = 0;
    /**
     * Placeholder used when a name is empty, when a lookup fails, or when the timer fires first.
     */
    private final String mDefaultName = "地图上的点";
    private PositionType mPositionType = PositionType.POSITION_POI;
    private HPDefine.HPWPoint mPoint;
    private boolean isMulti = false;
    /**
     * One result object is filled in place and passed to the listener on every report, so a
     * listener holding it sees later changes.
     */
    private PositionInfor mPositionInfor = new PositionInfor();
    private PositionListener mPisitionListener = null;
    private ScheduledFuture<?> timer = null;
    private PositionTimerTask mTimerTask = null;
    private String poiId = "0";

    /**
     * Result record handed to the listener. The coordinates come from the constructor's point, and
     * the names and districtId come from the lookups.
     */
    public static class PositionInfor {
        public PositionInfor() {
            super();
            poiX = 0;
            poiY = 0;
            typeCode = 0;
            districtName = "";
            poiName = "";
            poiId = "";
            districtId = 0;
            positionType = PositionType.POSITION_POI;
            actionType = 0;
            kCode = "";
        }

        public long poiX, poiY;
        public int typeCode;
        public String districtName;
        public String poiName;
        public String poiId;
        public int districtId;
        public PositionType positionType;
        public int actionType;

        public String kCode;

    };

    /**
     * Watchdog that runs once the scheduled delay passes. If both lookups are done it only
     * cancels; otherwise it puts the placeholder in place of whichever name is still missing and
     * reports a partial result.
     */
    class PositionTimerTask extends TimerTask {

        @Override
        public void run() {
            if (isGetPoi && isGetDistrict) {
                cancelTask();
            } else {
                if (!isGetDistrict && !isGetPoi) {
                    mPositionInfor.districtName = mDefaultName;
                    mPositionInfor.poiName = mDefaultName;
                } else {
                    if (!isGetDistrict) {
                        mPositionInfor.districtName = mDefaultName;
                        mPositionInfor.poiName = mPoiName;
                    } else if (!isGetPoi) {
                        mPositionInfor.poiName = mDefaultName;
                        mPositionInfor.districtName = mDistrictName;
                    }
                }
                // The listener is called without a null check, so a listener must be supplied to
                // the constructor.
                mPisitionListener.onPositionCallBack(mPositionInfor, false);
            }
        }

    }

    public interface PositionListener {
        public void onPositionCallBack(PositionInfor positionInfo, boolean isComplete);
    };

    public enum PositionType {
        POSITION_POI, POSITION_DISTRICT, POSITION_ALL, POSITION_POI_DISTRICT
    }

    /**
     * A null point leaves the result coordinates at 0, 0, and that same null point is still passed
     * to the lookups.
     */
    public CldPositonInfos(PositionType positionType, HPDefine.HPWPoint point, boolean isMultip,
            PositionListener isListener) {
        mPositionType = positionType;
        mPoint = point;
        isMulti = isMultip;

        if (mPoint != null) {
            mPositionInfor.poiX = mPoint.x;
            mPositionInfor.poiY = mPoint.y;
        } else {
            mPositionInfor.poiX = 0;
            mPositionInfor.poiY = 0;
        }
        mPositionInfor.positionType = mPositionType;
        mPisitionListener = isListener;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getmDistrictName() {
        return mDistrictName;
    }

    public void setmDistrictName(String mDistrictName) {
        this.mDistrictName = mDistrictName;
    }

    public String getmPoiName() {
        return mPoiName;
    }

    public void setmPoiName(String mPoiName) {
        this.mPoiName = mPoiName;
    }

    public boolean isMulti() {
        return isMulti;
    }

    public void setMulti(boolean isMulti) {
        this.isMulti = isMulti;
    }

    public synchronized void getPositionInfos(boolean mbFullDistrict, boolean bConverToS) {
        // The timer is started before any lookup, so a lookup that fails synchronously can already
        // cancel it.
        startTask();
        // In single mode the tag cycles from 1 to 100: at 100 it resets to 0 and the increment
        // makes it 1. In multi mode it stays 0.
        if (poiAsynTag == 100) {
            poiAsynTag = 0;
        }
        if (isMulti) {
            poiAsynTag = 0;
        } else {
            ++poiAsynTag;
        }
        // POSITION_POI_DISTRICT and any other value start no lookup, so only the timer reports.
        switch (mPositionType) {
            case POSITION_POI:
                isGetDistrict = true;
                getPoiName();
                break;
            case POSITION_DISTRICT:
                isGetPoi = true;
                getDistrictName(mbFullDistrict, bConverToS);
                break;
            case POSITION_ALL:
                getPoiName();
                getDistrictName(mbFullDistrict, bConverToS);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the nearest name around mPoint; an empty name becomes the placeholder.
     */
    private void getPoiName() {
        isGetPoi = false;
        HPPOISearchAPI pPOISearchApi = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        int nRet = pPOISearchApi.asyncGetNearestName(mPoint, 200,
                new HPPOISearchAPI.HPPSGetNearestInfoInterface() {

                    @Override
                    public void OnGetNearestInfo(int lRet, int ulParam, String out_puiName,
                            int lDistrictID) {
                        // In single mode only the answer carrying the current tag is taken, so an
                        // answer to an older request is dropped once poiAsynTag has moved on. In
                        // multi mode every answer is taken.
                        if (poiAsynTag == ulParam || isMulti) {
                            isGetPoi = true;
                            mPoiName = TextUtils.isEmpty(out_puiName) ? mDefaultName : out_puiName;
                            if (isGetDistrict && isGetPoi) {
                                cancelTask();
                                mPositionInfor.poiName = mPoiName;
                                mPositionInfor.districtName = mDistrictName;
                                mPisitionListener.onPositionCallBack(mPositionInfor, true);
                            }
                        }
                    }
                }, poiAsynTag);
        // A negative return is treated as failure: the POI part finishes immediately with the
        // placeholder, which completes the result if the district part is already done.
        if (nRet < 0) {
            isGetPoi = true;
            mPoiName = mDefaultName;
            if (isGetDistrict && isGetPoi) {
                cancelTask();
                mPositionInfor.poiName = mPoiName;
                mPositionInfor.districtName = mDistrictName;
                mPisitionListener.onPositionCallBack(mPositionInfor, true);
            }
        }
    }

    /**
     * Looks up the district ID for mPoint and turns it into a name. The name is either the full
     * name or element 1 of the array from getSingleDistrict.
     */
    private void getDistrictName(final boolean mbFullDistrict, final boolean bConverToS) {
        isGetDistrict = false;
        HPPOISearchAPI pPOISearchApi = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        int nRet = pPOISearchApi.asyncGetDistrictIDByCoord(mPoint, 20,
                new HPPOISearchAPI.HPPSGetNearestInfoInterface() {

                    @Override
                    public void OnGetNearestInfo(int lRet, int ulParam, String out_puiName,
                            int lDistrictID) {
                        // District requests always use tag -100, so a callback with any other tag
                        // is ignored.
                        if (ulParam != -100)
                            return;
                        isGetDistrict = true;
                        mPositionInfor.districtId = lDistrictID;
                        // A non-positive ID still counts as done, but it gives the placeholder
                        // name.
                        if (lDistrictID > 0) {
                            isGetDistrict = true;
                            if (mbFullDistrict) {
                                mDistrictName = CldSearchUtils.getDistrictFullName(lDistrictID,
                                        bConverToS);
                            } else {
                                Object[] mObjects = CldSearchUtils.getSingleDistrict(lDistrictID,
                                        3);
                                // When element 1 is null, mDistrictName keeps its previous value.
                                if (mObjects[1] != null) {
                                    mDistrictName = (String) mObjects[1];
                                }
                            }
                        } else {
                            mDistrictName = mDefaultName;
                        }
                        if (isGetDistrict && isGetPoi) {
                            cancelTask();
                            mPositionInfor.poiName = mPoiName;
                            mPositionInfor.districtName = mDistrictName;
                            mPisitionListener.onPositionCallBack(mPositionInfor, true);
                        }

                    }
                }, -100);
        // A negative return finishes the district part immediately with the placeholder.
        if (nRet < 0) {
            isGetDistrict = true;
            mDistrictName = mDefaultName;
            if (isGetDistrict && isGetPoi) {
                cancelTask();
                mPositionInfor.districtName = mDistrictName;
                mPositionInfor.poiName = mPoiName;
                mPisitionListener.onPositionCallBack(mPositionInfor, true);
            }
        }

    }

    /**
     * Cancels any earlier timer before scheduling a new watchdog, so only the latest call's timer
     * can fire. The delay is 10000 in the units that CldTask.schedule uses.
     */
    public void startTask() {
        cancelTask();
        mTimerTask = new PositionTimerTask();
        timer = CldTask.schedule(mTimerTask, 10000);
    }

    /**
     * Cancels with interruption. The timer field is not cleared afterwards.
     */
    public void cancelTask() {
        if (timer != null)
            timer.cancel(true);
    }

    @Override
    public String toString() {
        return "CldPositonInfos [districtName=" + mDistrictName + ", poiName=" + mPoiName
                + ", isGetPoi=" + isGetPoi + ", isGetDistrict=" + isGetDistrict
                + ", mPositionType=" + mPositionType + ", mPoint=" + mPoint + ", isMulti=" + isMulti
                + ", mPositionInfor=" + mPositionInfor + ", mPisitionListener=" + mPisitionListener
                + ", timer=" + timer + ", mTimerTask=" + mTimerTask + "]";
    }

}
