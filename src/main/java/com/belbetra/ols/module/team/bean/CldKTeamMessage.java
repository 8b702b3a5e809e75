/*
 * Holds one group message: two user ids, a type, a message id, content, subtype and send time.
 */
package com.belbetra.ols.module.team.bean;

/**
 * 群消息
 * 
 */
public class CldKTeamMessage {

    public long kuid;

    public long relkuid;
    /**
     * 消息类型，0-普通消息，1-到达消息
     */
    public int type;

    public int msgid;

    public String content;

    public int subtype;

    public long sendtime;

}
