/*
 * Mutable record for one map download task. It is created empty in Java, passed to native calls
 * that fill it, and its public fields are read directly by callers.
 */
package com.belbetra.mapmgr;

public class CnvMapDLTaskInfo {

    /**
     * Each status code is its own bit, so a status can be tested with a mask; 0x400 skips the bits
     * between 0x040 and itself.
     */
    public static final int MAPDLTASK_STATUS_WAIT = 0x001;

    public static final int MAPDLTASK_STATUS_PAUSE = 0x002;

    public static final int MAPDLTASK_STATUS_DOWNLOADING = 0x004;

    public static final int MAPDLTASK_STATUS_DLFAIL = 0x008;

    public static final int MAPDLTASK_STATUS_COMPLETE = 0x010;

    public static final int MAPDLTASK_STATUS_DLHASNEW = 0x020;

    public static final int MAPDLTASK_STATUS_HASNEW = 0x040;

    public static final int MAPDLTASK_STATUS_UNZIPING = 0x400;

    public String DistNo; // 行政区域编号

    public String DistVer; // 行政区域版本

    public int Type; // 地图类型

    public int Status; // 下载状态

    public int FileNum; // 总的下载文件数目

    public long Size; // 总的下载文件大小

    public long DownSize; // 总的已下载数据

    /**
     * DistVer is left out of the log text.
     */
    @Override
    public String toString() {
        return "CnvMapDLTaskInfo, DistNo:" + DistNo + " Type:" + Type + " Status:" + Status + " FileNum:" + FileNum
                + " Size:" + Size + " DownSize:" + DownSize;
    }
}
