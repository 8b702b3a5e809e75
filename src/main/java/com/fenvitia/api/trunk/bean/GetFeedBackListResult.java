/*
 * Holds a count and feedback list; nothing here keeps them in step.
 */
package com.fenvitia.api.trunk.bean;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

import java.util.List;

public class GetFeedBackListResult {
    public int count;
    public List<CldSapKDeliveryParam.FeedBack> listOfRst;
}
