package com.fenvitia.fastline.bean.eventbus;

/**
 * 描述：待取单列表更新通知
 */

public class UpdatePickListEvent {
}
