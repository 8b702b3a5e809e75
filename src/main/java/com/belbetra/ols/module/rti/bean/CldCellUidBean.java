/*
 * Pairs a road cell code string with its identifier string.
 */
package com.belbetra.ols.module.rti.bean;

public class CldCellUidBean {
    /**道路代码**/
    public String cell;
    /**道路标识**/
    public String uid;
}
