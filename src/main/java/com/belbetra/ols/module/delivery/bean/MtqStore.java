package com.belbetra.ols.module.delivery.bean;

/**
 * 门店
 */
public class MtqStore {
}
