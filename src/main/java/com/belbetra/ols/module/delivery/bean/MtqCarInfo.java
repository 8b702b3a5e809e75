package com.belbetra.ols.module.delivery.bean;

/**
 * 车辆信息
 */
public class MtqCarInfo {
}
