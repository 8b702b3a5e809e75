package com.belbetra.ols.module.route;

import java.util.List;

/**
 * 路线时间与距离的返回，每个请求一项
 */
public class CldRouteEtaInfo {

    public List<EtaDataInfo> data;

    public static class EtaDataInfo {
        /**
         * Each entry has its own errorCode, so one item can fail while others succeed.
         */
        public int errorCode;
        /** 距离 */
        public String distance;
        /** 时间 */
        public String time;
    }
}
