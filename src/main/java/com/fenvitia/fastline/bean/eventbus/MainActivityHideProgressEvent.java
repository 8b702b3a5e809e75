/*
 * Event object holding one string, set through its constructor.
 */
package com.fenvitia.fastline.bean.eventbus;

public class MainActivityHideProgressEvent {

    public String ctxSimpleName;

    public MainActivityHideProgressEvent(String name) {
        this.ctxSimpleName = name;
    }

}
