/*
 * Event object carrying two public ints: a type code and an index.
 */
package com.fenvitia.fastline.bean.eventbus;

public class AddressModifyEvent {

    public int mType;

    public int index;

    public AddressModifyEvent(int type, int id) {
        this.mType = type;
        this.index = id;
    }
}
