package com.belbetra.nbapi.navi;

import com.belbetra.nbapi.navi.model.CalcRouteResult;
import com.belbetra.nbapi.navi.model.CameraInfo;
import com.belbetra.nbapi.navi.model.LaneInfo;
import com.belbetra.nbapi.navi.model.NaviInfo;
import com.belbetra.nbapi.navi.model.NaviLocation;
import com.belbetra.nbapi.navi.model.SafetyInfo;
import com.belbetra.nbapi.navi.model.ServiceAreaInfo;

/**
 * Callbacks from the navigation engine. CldNavi reports both successful and failed route
 * calculations through onCalculateRouteSuccess, with errorCode set on failure, and does not call
 * onCalculateRouteFailure. onStartNavi receives 1 for real navigation, 2 for simulated navigation
 * and 3 for electronic-dog mode, matching the type given to startNavi. onEndEmulatorNavi fires
 * when the simulated guider finishes.
 */
public interface ICldNaviListener {
    
    /********************************************** 导航引擎初始化 **********************************************/
    /**
     * 初始化导航引擎成功回调
     */
    public void onInitNaviSuccess();
    
    /**
     * 初始化导航失败回调
     */
    public void onInitNaviFailure();
    
    /********************************************** 路径规划间相关回调 **********************************************/ 
    
    /**
     * 算路完成回调
     * @param errorInfo 算路结果
     */
    public void onCalculateRouteSuccess(CalcRouteResult errorInfo);
    
    /**
     * 路径规划失败回调
     * @param errInfo
     */
    public void onCalculateRouteFailure(CalcRouteResult errInfo);
    
    /********************************************** 定位相关消息 **********************************************/ 
    
    /**
     * GPS开关回调
     * @param isGpsOpen 是否打开GPS
     */
    public void onGpsOpenStatus(boolean isGpsOpen);
    
    /**
     * 位置变化回调
     * @param pLoc : 新的位置点 
     */
    public void onLocationChange(NaviLocation pLoc);
    
    /********************************************** 导航相关消息 **********************************************/ 
    
    /**
     * 到达目的地
     */
    public void onArriveDestination();
    
    /**
     * 到达中间途径点
     */
    public void onArrivedPassPoint(int passPointIndex);
    
    /**
     * 模拟导航结束
     */
    public void onEndEmulatorNavi();
    
    /**
     * 导航中回调路线信息内容变化
     * @param naviInfo
     */
    public void onNaviInfoUpdate(NaviInfo naviInfo);
    
    /**
     * 导航中回调间隔 超出限速摄像头距离及限速信息
     * @param sInterExcessCameraHint
     * @param sInterCameraHint
     * @param cameraInterDist
     */
    public void onIntervalCameraInfoUpdate(CameraInfo sInterExcessCameraHint,CameraInfo sInterCameraHint, int cameraInterDist);
    
    /**
     * 导航中回调普通路口摄像头信息
     * @param infoArray
     */
    public void onCameraInfoUpdate(CameraInfo[] infoArray);
    
    /**
     * 导航中回调路口服务区信息
     * @param infoArray
     */
    public void onServiceAreaUpdate(ServiceAreaInfo[] infoArray);
    
    /**
     * 导航中回调车道数信息
     * @param laneInfo
     */
    public void onLaneInfoUpdate(LaneInfo laneInfo);
    
    /**
     * 路况信息更新
     */
    public void onTrafficStatusUpdate();
    
    /**
     * 导航期间语音提示内容
     *
     * @param s 语音
     */
    public void onGetNavigationText(String s);
    
    /**
     * 开始导航回调
     * @param naviType
     */
    public void onStartNavi(int naviType);
    
    /**
     * 安全播报回调 
     * @param infoArray
     */
    public void onSafetyInfoUpdate(SafetyInfo[] infoArray);
}
