/*
 * Base for planners that hold one RoutePlanParam and the system route-plan API, and expose plan,
 * destroy and the route type. Subclasses supply a parameter check that returns 0 on success. They
 * also supply hooks for plan start, success and failure, where the failure hook's return value can
 * replace the error code.
 */
package com.belbetra.nv.route.planner;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;

import hmi.packages.HPRoutePlanAPI;

public abstract class BaseCldRoutePlanner {
	protected RoutePlanParam routePlanParam;
	protected HPRoutePlanAPI routePlanApi;
    
    protected BaseCldRoutePlanner(RoutePlanParam routePlanParam) {
    	this.routePlanParam = routePlanParam;
        routePlanApi = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();
    }
    
    /**
     * 开始算路
     * 
     */
    public abstract int plan();
    
    public abstract int destroy();
    
    /**
     * Returns the param's errInfo object, which the planner fills when the engine reports a
     * failure.
     */
    public HPRoutePlanAPI.HPRPErrorInfo getCalFailReason() {
        return routePlanParam.errInfo;
    }

    /**
     * 路径类型
     */
    public abstract RouteType getRouteType();

   
    //算路参数校验，校验成功需返回0
    protected abstract int routePlanParamCheck();

    protected abstract void onPlanStart();
    /**
     * 算路失败重算乃至回复上一次正常路径均已失败，此方法需要处理算路失败后的工作
     * @param errCode: 算路最后返回的错误码
     * @param errInfo: 算路失败原因信息
     */
    protected abstract int onPlanFail(int errCode, HPRoutePlanAPI.HPRPErrorInfo errInfo);
          

    protected abstract void onPlanSucess(); 
    

}
