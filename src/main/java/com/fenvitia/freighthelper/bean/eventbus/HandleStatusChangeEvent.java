/*
 * Wraps one task status update event reference, stored as it is given.
 */
package com.fenvitia.freighthelper.bean.eventbus;

public class HandleStatusChangeEvent {
    public UpdateTaskStatusEvent mevent;

    public HandleStatusChangeEvent(UpdateTaskStatusEvent event) {
        mevent = event;
    }
}
