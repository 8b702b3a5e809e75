package com.belbetra.ols.module.delivery.bean;

/**
 * 配送门店详情
 */
public class MtqDeliStoreDetail {
}
