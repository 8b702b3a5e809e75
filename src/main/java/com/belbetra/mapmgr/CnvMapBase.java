/*
 * Header record passed to the native map-list read and kept as CnvMapListInfo.head.
 */
package com.belbetra.mapmgr;

// 表示地图基本信息
public class CnvMapBase {
    public String base2ver;

    public String cityFile;

    public String version;
}
