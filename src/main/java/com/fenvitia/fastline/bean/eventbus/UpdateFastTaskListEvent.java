package com.fenvitia.fastline.bean.eventbus;

/**
 * 描述：任务列表更新通知
 */

public class UpdateFastTaskListEvent {
}
