/*
 * Holds an error code, message and integer result as plain public fields.
 */
package com.belbetra.ols.module.pub.bean;

public class CldCZBGasBean {
    public int error;
    public String msg;
    public int	result;
}
