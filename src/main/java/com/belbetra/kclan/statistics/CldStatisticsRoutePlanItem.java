package com.belbetra.kclan.statistics;

/**
 * Route plan statistics item, handed to CldStatistics.RoutePlan.
 */
public class CldStatisticsRoutePlanItem {
    /**
     * Public and mutable; it stays 0 unless a caller assigns a reason.
     */
    public int Reason = 0;    //重算原因, 见CldRoutePreUtil.ROUTECALCREASON_*
}
