package com.fenvitia.freighthelper.bean.eventbus;

/**
 * A whole-car task changed its state.
 */
public class UpdateTaskStatusEvent {
}
