/*
 * A plain, mutable holder for one event report, which CldSapKScat.covertReportEvent copies field
 * by field into a ProtEventReport. photoPath and voicePath name local files that are read there
 * only if they exist.
 */
package com.belbetra.ols.module.scat.bean;

/**
 * 上报事件信息实体类
 */
public class CldEventReportInfor {

    /** 当前位置regioncode 必须上报 */
    public int lRegionCode = 0;
    /** 当前位置x */
    public int lX = 0;
    /** 当前位置y */
    public int lY = 0;
    /** 当前位置z */
    public int lZ = 0;
    /** 当前速度 可以上报 */
    public int lSpeed = 0;
    /** 平均速度 可以上报 */
    public int lSpeedAvg = 0;
    /** 当前位置CellId 必须上报 */
    public long lCellId = 0;
    /** 事件所在道路uid 可以上报 */
    public long lRoadUid = 0;
    /** 道路方向 可以上报 */
    public short iDirection = 1;
    /** 道路事件方向 可以上报 */
    public short iEventDirect = 1;
    /** 事件类型 必须上报 */
    public short iEventType = 2;
    /** 事件来源 必须上报 */
    public short iEventSource = 2;
    /** 事件内容 */
    public String sEventContent = "\u7a7a";
    /** 用户对当前道路的描述 */
    public String sRoadDescribe = "\u7a7a";
    /** 照片文件路径 */
    public String photoPath = null;
    /** 语音文件路径 */
    public String voicePath = null;

    /**
     * photoPath and voicePath are left out of this text, so a log line does not show whether media
     * was attached.
     */
    @Override
    public String toString() {
        String temp = "lRegionCode:" + lRegionCode + ",lX:" + lX + ",lY:" + lY
                + ",lZ:" + lZ + ",lSpeed:" + lSpeed + ",lSpeedAvg:"
                + lSpeedAvg + ",lCellId:" + lCellId + ",lRoadUid:" + lRoadUid
                + ",iDirection:" + iDirection + ",iEventDirect:"
                + iEventDirect + ",iEventType:" + iEventType
                + ",iEventSource:" + iEventSource + ",sEventContent:"
                + sEventContent + ",sRoadDescribe:" + sRoadDescribe;
        return temp;
    }

}
