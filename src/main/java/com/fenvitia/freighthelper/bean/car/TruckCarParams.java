/*
 * Keeps one car info object in a static field that all code shares; it is null until something
 * assigns it.
 */
package com.fenvitia.freighthelper.bean.car;

import com.belbetra.ols.module.delivery.bean.MtqCarInfo;

public class TruckCarParams {

    public static MtqCarInfo mMtqCarInfo;

}
