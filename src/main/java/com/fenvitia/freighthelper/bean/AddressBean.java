package com.fenvitia.freighthelper.bean;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

/**
 * An address of the address book: the delivery service's address entry, under the app's name.
 */
public class AddressBean extends CldSapKDeliveryParam.AddressBean {
}
