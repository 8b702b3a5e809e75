package com.fenvitia.freighthelper.bean.eventbus;

/**
 * Description:
 * 选择我的公司事件
 */
public class SelectMyCompanyEvent {
}
