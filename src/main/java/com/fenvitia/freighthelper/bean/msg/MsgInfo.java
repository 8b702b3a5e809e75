package com.fenvitia.freighthelper.bean.msg;

/**
 * One message of the message centre. A read mark of 3 means read.
 */
public class MsgInfo {
    private int messageId;
    private int readMark;
    /**
     * The message's own time, held apart from the content's createtime.
     */
    private String createtime;
    private MsgContent msgContent;

    /**
     * Stores the values as given; msgContent may be null.
     */
    public MsgInfo(int messageId, int readMark, String createtime, MsgContent msgContent) {
        this.messageId = messageId;
        this.readMark = readMark;
        this.createtime = createtime;
        this.msgContent = msgContent;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getReadMark() {
        return readMark;
    }

    public String getCreatetime() {
        return createtime;
    }

    public MsgContent getMsgContent() {
        return msgContent;
    }
}
