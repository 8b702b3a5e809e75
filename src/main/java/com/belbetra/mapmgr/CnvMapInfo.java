/*
 * Node of the map region tree, holding one region's number, name, package sizes, status bits and
 * number of children. Java allocates these in arrays and native calls fill them. CnvMapMgr then
 * rebuilds the tree from childNum, because each node is followed in the array by its children.
 */
package com.belbetra.mapmgr;

public class CnvMapInfo {
    public static final int CNV_MAP_STATUS_NORMAL = 0x0001; // 表示是普通地图

    public static final int CNV_MAP_STATUS_TOBEDOWNLOAD = 0x0002; // 表示地图需要添加下载任务，包括全量包和N包

    public static final int CNV_MAP_STATUS_DOWNLOADING = 0x0004; // 表示地图正在下载

    public static final int CNV_MAP_STATUS_DOWNLOADPAUSE = 0x0008; // 表示地图下载暂停

    public static final int CNV_MAP_STATUS_DOWNLOADFAIL = 0x0010; // 表示地图下载失败

    public static final int CNV_MAP_STATUS_DOWNLOADED = 0x0020; // 表示地图下载完成

    public static final int CNV_MAP_STATUS_INSTALLED = 0x0040; // 表示地图已安装(unzip)

    public static final int CNV_MAP_STATUS_DLHASNEW = 0x0080; // 地图有全量包更新

    public static final int CNV_MAP_STATUS_HASNEW = 0x0100; // 地图有更新

    public static final int CNV_MAP_STATUS_UNZIPING = 0x0400;

    public String DistNo = ""; // 行政区域编号

    public String Version = ""; // 行政区域版本号

    public String DistName = ""; // 行政区域名称

    public long DistSize = 0; // 行政区域数据包大小

    public long NPakSize = 0; // N包数据包大小

    public char Aleph = 0; // 表示地图名称的第一个字母

    /**
     * Codes are combined with bitwise OR and tested with AND; for example, DOWNLOADING together
     * with HASNEW gives 0x0104.
     */
    public int Status = 0; // 表示地图状态，可以是以上各种状态的组合

    public int NPakStatus = 0; // 表示地图的N包状态

    /**
     * CnvMapMgr uses this count to know how many of the array entries that follow this node belong
     * to it.
     */
    public int childNum = 0; // 地图孩子个数

    @Override
    public String toString() {
        return "mapInfo, DistNo:" + DistNo + " Name:" + DistName + " Size:" + DistSize + " NPakSize:" + NPakSize
                + " Aleph:" + Aleph + " Status:" + Status + " NPakStatus:" + NPakStatus + " childNum:" + childNum;
    }
}
