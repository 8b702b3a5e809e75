/*
 * Pairs a card id string with a car license string, both stored by the constructor.
 */
package com.fenvitia.freighthelper.bean;

public class CarSpInfo {
    public String carduid;
    public String carlicense;

    public CarSpInfo(String cardid, String carlicense){
        this.carduid = cardid;
        this.carlicense = carlicense;
    }
}
