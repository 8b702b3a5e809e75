/*
 * Stores a vehicle parameter bean as separate key-value preference entries, one fixed key per
 * field, and rebuilds the bean from them. read creates a new VehicleBean and fills each field from
 * its key, falling back to the bean's own initial value when nothing is stored. write compares a
 * new bean with an old one and stores only the fields that differ, or every field when there is no
 * old bean. Both methods ignore szPath, so every caller shares the same set of entries.
 */
package com.belbetra.nv.hy.prod;

import android.text.TextUtils;

import com.belbetra.nv.hy.base.VehicleBean;
import com.belbetra.nv.hy.listener.ItfSets;
import com.belbetra.nv.hy.utils.HyPrefUtil;
import com.belbetra.nv.hy.utils.MxxUtil;

/**
 * 车辆参数--读写
 */
public class VehFileAction implements ItfSets.IVehFileAction {
    /**
     * read and write both use these keys, so renaming one leaves values already stored under the
     * old key unreachable, and read then returns the bean default for that field.
     */
    private final String SZ_KV_vehno = "veh_param_vehno";
    private final String SZ_KV_vehlctype = "veh_param_vehlctype";
    private final String SZ_KV_vehtype = "veh_param_vehtype";
    private final String SZ_KV_weight = "veh_param_weight";
    private final String SZ_KV_length = "veh_param_length";
    private final String SZ_KV_width = "veh_param_width";
    private final String SZ_KV_height = "veh_param_height";
    private final String SZ_KV_axles = "veh_param_axles";
    private final String SZ_KV_xweight = "veh_param_xweight";
    private final String SZ_KV_avoidwt = "veh_param_avoidwt";
    private final String SZ_KV_isplaywt = "veh_param_isplaywt";
    private final String SZ_KV_styear = "veh_param_styear";
    private final String SZ_KV_stmonth = "veh_param_stmonth";
    private final String SZ_KV_stday = "veh_param_stday";
    private final String SZ_KV_sthour = "veh_param_sthour";
    private final String SZ_KV_stminute = "veh_param_stminute";
    private final String SZ_KV_carmode = "veh_param_carmode";

    @Override
    public Object read(String szPath) {
        // The fresh bean's field values act as the defaults, so a key that was never written
        // yields whatever VehicleBean initialises that field to.
        VehicleBean vParam = new VehicleBean();
        vParam.vehno = HyPrefUtil.getString(SZ_KV_vehno, vParam.vehno);
        vParam.vehlctype = HyPrefUtil.getInt(SZ_KV_vehlctype, vParam.vehlctype);
        vParam.vehtype = HyPrefUtil.getInt(SZ_KV_vehtype, vParam.vehtype);
        vParam.weight = HyPrefUtil.getFloat(SZ_KV_weight, vParam.weight);
        vParam.length = HyPrefUtil.getFloat(SZ_KV_length, vParam.length);
        vParam.width = HyPrefUtil.getFloat(SZ_KV_width, vParam.width);
        vParam.height = HyPrefUtil.getFloat(SZ_KV_height, vParam.height);
        vParam.axles = HyPrefUtil.getInt(SZ_KV_axles, vParam.axles);
        vParam.xweight = HyPrefUtil.getInt(SZ_KV_xweight, vParam.xweight);
        vParam.avoidwt = HyPrefUtil.getBoolean(SZ_KV_avoidwt, vParam.avoidwt);
        vParam.isplaywt = HyPrefUtil.getBoolean(SZ_KV_isplaywt, vParam.isplaywt);
        vParam.styear = HyPrefUtil.getShort(SZ_KV_styear, vParam.styear);
        vParam.stmonth = HyPrefUtil.getShort(SZ_KV_stmonth, vParam.stmonth);
        vParam.stday = HyPrefUtil.getShort(SZ_KV_stday, vParam.stday);
        vParam.sthour = HyPrefUtil.getShort(SZ_KV_sthour, vParam.sthour);
        vParam.stminute = HyPrefUtil.getShort(SZ_KV_stminute, vParam.stminute);
        vParam.carmode = HyPrefUtil.getShort(SZ_KV_carmode, vParam.carmode);
        return vParam;
    }

    @Override
    public boolean write(String szPath, Object newObj, Object oldObj) {
        boolean ret = false;
        // A null newObj stores nothing at all.
        if (newObj != null) {
            // Both arguments are cast to VehicleBean, so any other type throws ClassCastException.
            // A null oldObj is allowed because casting a null reference does not fail.
            VehicleBean newBean = (VehicleBean) newObj;
            VehicleBean oldBean = (VehicleBean) oldObj;
            // With no old bean every field is written, which is how a first save fills all keys.
            // For example, write(path, bean, null) stores all seventeen entries. Because ||
            // short-circuits, oldBean is never dereferenced when it is null.
            boolean isAll = oldObj == null;
            // TextUtils.equals treats two null strings as equal, so a null plate value is not
            // rewritten over a null one, but null against any string is.
            if (isAll || !TextUtils.equals(newBean.vehno, oldBean.vehno)) {
                HyPrefUtil.put(SZ_KV_vehno, newBean.vehno);
            }
            if (isAll || newBean.vehlctype != oldBean.vehlctype) {
                HyPrefUtil.put(SZ_KV_vehlctype, newBean.vehlctype);
            }
            if (isAll || newBean.vehtype != oldBean.vehtype) {
                HyPrefUtil.put(SZ_KV_vehtype, newBean.vehtype);
            }
            // Float fields are compared through MxxUtil.floatCmp instead of != and are written
            // only when it reports them as not equal.
            if (isAll || !MxxUtil.floatCmp(newBean.weight, oldBean.weight)) {
                HyPrefUtil.put(SZ_KV_weight, newBean.weight);
            }
            if (isAll || !MxxUtil.floatCmp(newBean.length, oldBean.length)) {
                HyPrefUtil.put(SZ_KV_length, newBean.length);
            }
            if (isAll || !MxxUtil.floatCmp(newBean.width, oldBean.width)) {
                HyPrefUtil.put(SZ_KV_width, newBean.width);
            }
            if (isAll || !MxxUtil.floatCmp(newBean.height, oldBean.height)) {
                HyPrefUtil.put(SZ_KV_height, newBean.height);
            }
            if (isAll || newBean.axles != oldBean.axles) {
                HyPrefUtil.put(SZ_KV_axles, newBean.axles);
            }
            if (isAll || newBean.xweight != oldBean.xweight) {
                HyPrefUtil.put(SZ_KV_xweight, newBean.xweight);
            }
            if (isAll || newBean.avoidwt != oldBean.avoidwt) {
                HyPrefUtil.put(SZ_KV_avoidwt, newBean.avoidwt);
            }
            if (isAll || newBean.isplaywt != oldBean.isplaywt) {
                HyPrefUtil.put(SZ_KV_isplaywt, newBean.isplaywt);
            }
            if (isAll || newBean.styear != oldBean.styear) {
                HyPrefUtil.put(SZ_KV_styear, newBean.styear);
            }
            if (isAll || newBean.stmonth != oldBean.stmonth) {
                HyPrefUtil.put(SZ_KV_stmonth, newBean.stmonth);
            }
            if (isAll || newBean.stday != oldBean.stday) {
                HyPrefUtil.put(SZ_KV_stday, newBean.stday);
            }
            if (isAll || newBean.sthour != oldBean.sthour) {
                HyPrefUtil.put(SZ_KV_sthour, newBean.sthour);
            }
            if (isAll || newBean.stminute != oldBean.stminute) {
                HyPrefUtil.put(SZ_KV_stminute, newBean.stminute);
            }
            if (isAll || newBean.carmode != oldBean.carmode) {
                HyPrefUtil.put(SZ_KV_carmode, newBean.carmode);
            }
        }
        return ret;
    }

}
