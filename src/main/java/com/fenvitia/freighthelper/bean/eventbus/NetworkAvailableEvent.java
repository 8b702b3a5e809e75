/*
 * Carries one flag saying whether the network is available, set by the constructor.
 */
package com.fenvitia.freighthelper.bean.eventbus;

public class NetworkAvailableEvent {
    public boolean isAvailable;
    public NetworkAvailableEvent(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}
