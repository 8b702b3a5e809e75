package com.belbetra.ols.module.delivery.bean;

/**
 * 门店的配送单详情
 */
public class MtqDeliOrderDetail {
}
