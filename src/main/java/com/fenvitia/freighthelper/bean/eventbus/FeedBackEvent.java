/*
 * Bundles a list of feedback reasons with one store detail and one order detail. The constructor
 * stores all three references as given, so later changes to the passed list also show through
 * reasonlist.
 */
package com.fenvitia.freighthelper.bean.eventbus;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.belbetra.ols.module.delivery.bean.MtqDeliOrderDetail;
import com.belbetra.ols.module.delivery.bean.MtqDeliStoreDetail;

import java.util.ArrayList;

public class FeedBackEvent {
    public FeedBackEvent(ArrayList<CldSapKDeliveryParam.FeedBackInfo> list , MtqDeliStoreDetail store, MtqDeliOrderDetail order){
        reasonlist = list;
        storeDetail = store;
        orderDetail = order;
    }

    public ArrayList<CldSapKDeliveryParam.FeedBackInfo> reasonlist = null;
    public MtqDeliStoreDetail storeDetail = null;
    public MtqDeliOrderDetail orderDetail = null;
}
