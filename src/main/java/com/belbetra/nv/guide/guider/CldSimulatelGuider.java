/*
 * Simulated guidance driven by the engine emulator. Creation runs the base setup, then configures
 * the emulator through CldSimulate.prepare and sets the emulator-navigation flag when that returns
 * 0. Each guidance request first advances a running emulator, then may start an asynchronous
 * lookup of the district under the map centre, then defers to the base class. The lookup is
 * throttled by time and distance. Its callback stores the district in CldSimulate, posts a
 * city-change event through CldGuidePoster for positive IDs with a name, and records the looked-up
 * point.
 */
package com.belbetra.nv.guide.guider;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.guide.simulate.CldSimulate;
import com.belbetra.nv.map.CldMapApi;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPPOISearchAPI;

public class CldSimulatelGuider extends CldGuider {

    /**
     * 存储上次生成每次导航信息时的时间，当模拟导航时，如果距离上次生成导航信息的时间大于1分钟，那么就重新获取一下当前的district
     */
    private long               m_lRecordTime = 0;
    /**
     * 上次定位时的坐标，如果两次定位时的点相距较近那么就不必要重新获取district
     */
    private HPDefine.HPWPoint  mLastLocPos   = new HPDefine.HPWPoint();

    @Override
    protected int onCreat() {
        // The base result is not inspected; prepare's code alone decides the flag and is returned.
        super.onCreat();
        int ret = CldSimulate.getInstance().prepare();
        if (ret == 0) {
            CldGuide.setInNaviEmuStatus(true);
        }
        return ret;
    }

    @Override
    public boolean doDestroy() {
        CldGuide.setInNaviEmuStatus(false);
        return super.doDestroy();
    }

    @Override
    public HPGuidanceAPI.HPGDInfo requestNewGuideInfomation() {

        // The emulator is advanced before the district check and the base request, so both see the
        // newest simulated position.
        CldSimulate.getInstance().postEnginRefreshSimulateGuide();
        updateCityID();
        return super.requestNewGuideInfomation();
    }

    /**
     * 目的：获取当前模拟导航的位置所在的行政区划ID
     * <p>
     * 两次点之间距离较近且未超过一分钟时，不重新获取区域ID
     */
    private void updateCityID() {
        if (mLastLocPos != null) {
            HPDefine.HPWPoint point = CldMapApi.getNMapCenter();
            if (point != null) {
                // Close means under 33000 map units on both axes.
                final boolean bTooClose = ((Math.abs(mLastLocPos.x - point.x) < 33000)
                        && (Math.abs(mLastLocPos.y - point.y) < 33000) && true);
                long time = System.currentTimeMillis();
				// 此两种条件都成立时 – 不重新查询区域 1若没过一分钟 2若两次点距离较近
                if (!((time - m_lRecordTime < 60 * 1000) && bTooClose)) {
                    // The timestamp is taken when the query is sent, not when it answers, so the
                    // one-minute window counts from the request.
                    m_lRecordTime = time;
                    HPPOISearchAPI pPOISearchApi = CldNvBaseEnv.getHpSysEnv()
                            .getPOISearchAPI();
                    pPOISearchApi.asyncGetDistrictIDByCoord(point, 20,
                            new HPPOISearchAPI.HPPSGetNearestInfoInterface() {
                                @Override
                                public void OnGetNearestInfo(int lRet, int ulParam,
                                        String out_puiName, int lDistrictID) {
                                    // A negative lRet drops the whole reply; any other result
                                    // stores the ID, even zero, but only a positive ID is turned
                                    // into a city name.
                                    if (lRet >= 0) {
                                        CldSimulate.getInstance().setSimulateDistrictID(
                                                lDistrictID);
                                        CldLog.i("当前模拟导航定位区域：" + lDistrictID);
                                        if (lDistrictID > 0) {
                                            Object[] curCityStr = CldSearchUtils
                                                    .getSingleDistrict(lDistrictID,
                                                            2);
                                            String cityName = (String) curCityStr[2];
                                            String startCity = CldGuide
                                                    .getStartCityName();
                                            // The event fires on every successful lookup with a
                                            // non-empty name, whether or not the city changed
                                            // since the last one.
                                            if (!TextUtils.isEmpty(cityName))
                                                CldGuidePoster.getInstance()
                                                        .onLocCityChange(startCity,
                                                                cityName);
                                        }
                                        // The point captured when the query was sent is recorded,
                                        // not the map centre at reply time.
                                        mLastLocPos.x = point.x;
                                        mLastLocPos.y = point.y;
                                    }
                                }
                            }, 1010);
                }
            }
        }
    }
}
