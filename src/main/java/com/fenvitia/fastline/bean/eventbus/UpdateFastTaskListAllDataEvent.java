package com.fenvitia.fastline.bean.eventbus;

/**
 * 更新全部任务列表
 */
public class UpdateFastTaskListAllDataEvent {
}
