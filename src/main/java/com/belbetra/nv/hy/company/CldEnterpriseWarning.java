/*
 * Corporate warning data plus a distance, which the guiders compare against the distance driven.
 */
package com.belbetra.nv.hy.company;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

/**
 * 企业导航播报预警实体类
 */
public class CldEnterpriseWarning extends CldSapKDeliveryParam.CldDeliCorpWarning {
    public int distance;
}
