/*
 * Holds one status report: a status code, the reported x and y, and the report time, on top of
 * ProtBase.
 */
package com.belbetra.ols.module.team.bean;

import com.belbetra.olsbase.parse.ProtBase;

public class CldShareStatusBean extends ProtBase {
    /**
     * 要上报的状态
     */
    public int status;
    /**
     * 上报坐标
     */
    public int reportx, reporty;
    /**
     * 上报时间
     */
    public long reporttime;

}
