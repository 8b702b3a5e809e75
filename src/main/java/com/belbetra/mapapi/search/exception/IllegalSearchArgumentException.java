/*
 * Checked exception thrown when a geocoding request lacks a required argument or point.
 */
package com.belbetra.mapapi.search.exception;

/**
 * 搜索异常
 */
public class IllegalSearchArgumentException extends Exception {

    private static final long serialVersionUID = -3436637241288204444L;

    public IllegalSearchArgumentException(String msg) {
        super(msg);
    }
}
