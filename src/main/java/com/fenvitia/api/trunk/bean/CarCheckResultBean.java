/*
 * Plain holder for a public list of examination detail entries.
 */
package com.fenvitia.api.trunk.bean;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

import java.util.List;

public class CarCheckResultBean{
    public List<CldSapKDeliveryParam.Examinationdetail> data ;
}
