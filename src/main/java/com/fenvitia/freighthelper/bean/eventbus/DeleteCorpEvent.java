/*
 * Carries one id string, which the constructor stores in cropid.
 */
package com.fenvitia.freighthelper.bean.eventbus;

/**
 * Description:
 * 删除公司事件
 */
public class DeleteCorpEvent {

    public DeleteCorpEvent(String id){
        cropid = id;
    }

    public String cropid;
}
