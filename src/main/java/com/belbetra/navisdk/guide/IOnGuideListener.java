package com.belbetra.navisdk.guide;

import com.belbetra.nv.guide.CldHudInfo;

/**
 * 导航引导过程的事件监听：偏航重算、到达、超速、城市变化与HUD信息
 */
public interface IOnGuideListener {

    /** 偏航重新规划开始 */
    void onYaWingPlanStart();

    /** 偏航重新规划成功 */
    void onYaWingPlanSuccess();

    /** 偏航重新规划失败 */
    void onYaWingPlanFail(int errorCode);

    /** 到达目的地 */
    void onArriveDest();

    /** 接近目的地 */
    void onArriveDestNear();

    /** 到达途经点 */
    void onArrivePass(Object passInfo);

    /** 超速 */
    void onOverSpeed(int speed);

    /** 城市变化 */
    void onCityChange(String startCityName, String cityName);

    /** HUD信息更新 */
    void onHudUpdate(CldHudInfo hudInfo);
}
