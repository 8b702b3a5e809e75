/*
 * Wraps a single AddressBean so it can be passed as one event object.
 */
package com.fenvitia.fastline.bean.eventbus;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

public class GetAddressEvent {

    public CldSapKDeliveryParam.AddressBean bean;

    public GetAddressEvent(CldSapKDeliveryParam.AddressBean bean) {
        this.bean = bean;
    }
}
