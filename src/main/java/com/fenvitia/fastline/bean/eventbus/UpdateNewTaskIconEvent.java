/*
 * Event object carrying one boolean flag, set by its constructor.
 */
package com.fenvitia.fastline.bean.eventbus;

/**
 * 描述：有无新任务图标更新
 */

public class UpdateNewTaskIconEvent {

    public boolean update;
    public UpdateNewTaskIconEvent(boolean obj) {
        this.update = obj;
    }
}
