/*
 * Extends the truck parameter set with weight-warning flags, start-time fields, carmode and two
 * weights, and picks defaults from the engine init flags. Each instance takes a uid from the
 * clock. equals() hands the comparison to VehComparator, while equals_uid() compares only that
 * uid.
 */
package com.belbetra.nv.hy.base;

import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.hy.main.VehAssistor;
import com.belbetra.nv.hy.prod.VehComparator;
import com.belbetra.ols.module.hy.bean.CldTruckParam;

import java.io.Serializable;

public class VehicleBean extends CldTruckParam implements Serializable, Cloneable {
    private static final long serialVersionUID = -3443893226245305813L;
 
    public int xweight;
    
    public boolean avoidwt;
    
    public boolean isplaywt;

    public short styear;

    public short stmonth;

    public short stday;

    public short sthour;

    public short stminute;

    public int carmode = 1;
    
    private long uid;

    // 权重
    public float aweight;
    public float vweight;

    public VehicleBean() {
			// 如果车型类型为通用平台 默认为小车
			CldEngine eg = CldEngine.getInstance();
			// When bit value 2 of enginInitType is set, both weight flags are turned on and the
			// dimensions keep their inherited values. Otherwise every dimension starts at 1 and
			// the two weights split 0.5/0.5.
			if ((eg.enginInitType & 2) == 2) {
				this.vehlctype = 8;// 代表小车
				this.avoidwt = true;
				this.isplaywt = true;
				this.carmode = 1;
	       }else{
	    	   this.height = 1;
	           this.width = 1;
	           this.weight = 1;
	           this.length = 1;
	           this.axles = 1;
	           this.xweight = 1;
	           
	         // 权重
		       	this.aweight = 0.5f;
		       	this.vweight = 0.5f;
	           
	           this.vehno = "";
	           this.vehtype = 0;
	           this.vehlctype = 4;
	           this.carmode = 0;
	       }
        
        this.styear = 0;
        this.stmonth = 0;
        this.stday = 0;
        this.sthour = 0;
        this.stminute = 0;

       
        // This is a millisecond clock value, so two beans built in the same millisecond share a
        // uid.
        uid = System.currentTimeMillis();
    }

    public VehicleBean clone() {
    	// The copy is built through the constructor, so it receives a new uid and usually fails
    	// equals_uid against the source. Only the fields assigned below are carried over.
    	VehicleBean bean = new VehicleBean();
        bean.vehno = this.vehno;
        bean.vehlctype = this.vehlctype;
        bean.vehtype = this.vehtype;
        bean.weight = this.weight;
        bean.length = this.length;
        bean.width = this.width;
        bean.height = this.height;
        bean.axles = this.axles;
        bean.xweight = this.xweight;
        bean.avoidwt = this.avoidwt;
        bean.isplaywt = this.isplaywt;

        bean.styear = this.styear;
        bean.stmonth = this.stmonth;
        bean.stday = this.stday;
        bean.sthour = this.sthour;
        bean.stminute = this.stminute;

        bean.carmode = this.carmode;
        
        // 权重
        bean.aweight = this.aweight;
        bean.vweight = this.vweight;
        
        return bean;
    }

    public VehAssistor assistor() {
        return new VehAssistor(this);
    }

    /**
     * Packs the flags using the WtSelect bits: avoidwt alone gives 1, isplaywt alone gives 2, and
     * both give 3.
     */
    public int getWtSelect() {
        int val = 0;
        if (avoidwt)
            val |= 1;
        if (isplaywt)
            val |= 2;
        return val;
    }

    public void setWtSelect(int in_nSelect) {
        // Bits above the low two are ignored, so 7 sets both flags just as 3 does.
        this.avoidwt = (in_nSelect & 1) > 0;
        this.isplaywt = (in_nSelect & 2) > 0;
    }

    public boolean isNeedWt() {
        return avoidwt || isplaywt;
    }

    @Override
    public String toString() {
        StringBuilder strBuffer = new StringBuilder(256);
        strBuffer.append("vehtype=").append(vehtype).append(",weight=").append(weight).append(",width=")
                .append(width).append(",height=").append(height).append(",length=").append(length).append(",axles=")
                .append(axles).append(",xweight=").append(xweight).append(",vehno=").append(vehno).append(",")
                .append(super.toString());
        return strBuffer.toString();
    }

    /**
     * 是否和本对象相同
     */
    public boolean equals(Object o) {
    	// The cast comes before the null check. A null argument passes the cast and returns false,
    	// while an argument of another type throws ClassCastException.
    	VehicleBean obj = (VehicleBean) o;
        if (obj != null) {
        	VehComparator comparator = new VehComparator();
            return comparator.compare(this, obj);
        }
        return false;
    }
    
    /**
     * 是否是同一个车辆
     */
    public boolean equals_uid(VehicleBean obj) {
        return this.uid==obj.uid;
    }
}
