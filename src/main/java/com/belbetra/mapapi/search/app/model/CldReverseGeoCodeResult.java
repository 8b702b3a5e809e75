/*
 * Reverse-geocoding result that can be built from a plain ReverseGeoCodeResult and carries the
 * nearby POIs as a list that callers can replace or extend.
 */
package com.belbetra.mapapi.search.app.model;

import com.belbetra.mapapi.search.geocode.AbsReverseGeoCodeResult;
import com.belbetra.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>逆地址解析结果类</h1>
 * <p>
 */
public class CldReverseGeoCodeResult extends AbsReverseGeoCodeResult {

    /**
     * 距离道路的距离
     */
    public int distance2Road = -1;
    /**
     * Nearby POIs, starting empty. getPoiInfos returns this list itself, not a copy.
     */
    private List<CldSearchSpec.CldPoiInfo> pois = new ArrayList<CldSearchSpec.CldPoiInfo>();

    /**
     * 构造方法.
     */
    public CldReverseGeoCodeResult() {
    }

    /**
     * 构造方法.
     * @param revCodeResult 逆地址解析结果
     */
    public CldReverseGeoCodeResult(ReverseGeoCodeResult revCodeResult) {
        // Only the four base fields are copied, and a null source leaves them unset. distance2Road
        // stays at -1 and pois stays empty.
        if (null != revCodeResult) {
            this.address = revCodeResult.address;
            this.addressDetail = revCodeResult.addressDetail;
            this.businessCircle = revCodeResult.businessCircle;
            this.location = revCodeResult.location;
        }
    }

    /**
     * 获取逆地址附近poi信息列表
     * @return 逆地址附近poi信息列表
     */
    public List<CldSearchSpec.CldPoiInfo> getPoiInfos() {
        return pois;
    }

    /**
     * 设置逆地址附近poi信息列表
     * @param pois 逆地址附件poi信息列表
     */
    public void setPoiInfos(List<CldSearchSpec.CldPoiInfo> pois) {
        if (null == this.pois) {
            this.pois = new ArrayList<CldSearchSpec.CldPoiInfo>();
        }
        // Cleared before copying so the new entries replace the old ones. A null pois argument
        // therefore empties the list.
        this.pois.clear();
        if (pois != null)
            this.pois.addAll(pois);
    }

    /**
     * 添加逆地址附近poi信息列表
     * @param info poi信息
     */
    public void addPoiInfo(CldSearchSpec.CldPoiInfo info) {
        if (null == this.pois) {
            this.pois = new ArrayList<CldSearchSpec.CldPoiInfo>();
        }
        // Null entries are dropped rather than stored, so the list never gains a null through this
        // method.
        if (info != null) {
            this.pois.add(info);
        }
    }

}
