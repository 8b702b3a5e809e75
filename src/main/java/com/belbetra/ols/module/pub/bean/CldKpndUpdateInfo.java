package com.belbetra.ols.module.pub.bean;

/**
 * Kpnd 升级信息
 */
public class CldKpndUpdateInfo {
}
