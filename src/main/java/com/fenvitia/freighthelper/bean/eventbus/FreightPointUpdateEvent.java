/*
 * Carries an update type; the no-argument constructor leaves it at 0, and the other constructor
 * sets it.
 */
package com.fenvitia.freighthelper.bean.eventbus;

public class FreightPointUpdateEvent {

    public int mType = 0; // 0 更新所有及半径 1 只更新半径

    public FreightPointUpdateEvent() {
    }

    public FreightPointUpdateEvent(int type) {
        this.mType = type;
    }
}
