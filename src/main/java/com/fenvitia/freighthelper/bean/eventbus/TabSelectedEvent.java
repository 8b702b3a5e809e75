/*
 * Carries a selected position that starts at 0 and is replaced by the constructor argument.
 */
package com.fenvitia.freighthelper.bean.eventbus;

public class TabSelectedEvent {
    public int position = 0;
    public TabSelectedEvent(int pos){
        position = pos;
    }
}
