/*
 * Plain data holder pairing a point name with an integer statu.
 */
package com.fenvitia.api.trunk.bean;

public class EarlyWarningBean {
    public String pointName;
    public int statu;
}
