/*
 * Carries a dictionary request's result code and the requesting context's simple class name.
 */
package com.fenvitia.fastline.bean.eventbus;

/**
 * 描述：接口消息体
 */

public class DictionaryFinshEvent {

    public String ctxSimpleName;
    public int errCode;
    public DictionaryFinshEvent(int code, String name) {
        this.ctxSimpleName = name;
        this.errCode = code;
    }
}
