/*
 * Reports whether two VehicleBean settings match on every field it compares, treating identical
 * references as equal and exactly one null as different.
 */
package com.belbetra.nv.hy.prod;

import android.text.TextUtils;

import com.belbetra.nv.hy.base.VehicleBean;
import com.belbetra.nv.hy.listener.ItfSets;
import com.belbetra.nv.hy.utils.MxxUtil;

/**
 * 车辆设置的比对实现
 */
public class VehComparator implements ItfSets.IHyxComparator {

    @Override
    public boolean compare(Object obj1, Object obj2) {
        // Both arguments are cast without a check, so an argument of any other type throws
        // ClassCastException.
        VehicleBean b1 = (VehicleBean) obj1;
        VehicleBean b2 = (VehicleBean) obj2;
        boolean z = true;
        // The same reference, including two nulls, counts as equal; when exactly one side is null,
        // the next branch returns false.
        if (b1 == b2) {
            z = true;
        }
        else if (b1 == b2 || (b1 == null || b2 == null)) {
            z = false;
        }
        else if (!MxxUtil.floatCmp(b1.height, b2.height)
                || !MxxUtil.floatCmp(b1.width, b2.width)
                || !MxxUtil.floatCmp(b1.weight, b2.weight)
                || !MxxUtil.floatCmp(b1.length, b2.length) || b1.axles != b2.axles
                || b1.xweight != b2.xweight || b1.vehtype != b2.vehtype
                || b1.vehlctype != b2.vehlctype
                || b1.isplaywt != b2.isplaywt || b1.avoidwt != b2.avoidwt
                || !TextUtils.equals(b1.vehno, b2.vehno) || b1.styear != b2.styear
                || b1.stmonth != b2.stmonth || b1.stday != b2.stday || b1.sthour != b2.sthour
                || b1.stminute != b2.stminute || b1.carmode != b2.carmode) {
            z = false;
        }
        return z;
    }

}
