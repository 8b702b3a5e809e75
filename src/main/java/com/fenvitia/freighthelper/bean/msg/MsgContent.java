package com.fenvitia.freighthelper.bean.msg;

/**
 * The content of a message, sent by the server as JSON. layout tells the kind: 10 new fast-line
 * waybills, 13 a pick-up, 14 a waybill handed to another driver, 15 a waybill's remark changed or
 * the waybill ended; the others are company (business) messages.
 */
public class MsgContent {
    /**
     * The fields have no setters. An int left unset reads 0, which matches none of the layout
     * kinds listed above.
     */
    private int layout;
    private String createtime;
    private String corpid;
    private String corpname;
    private String groupname;
    private String taskid;
    private String content;
    private String cu_orderid;
    private int delivery_points;
    private int change_type;
    private int orderstatus;

    public int getLayout() {
        return layout;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCorpId() {
        return corpid;
    }

    public String getCorpName() {
        return corpname;
    }

    public String getGroupName() {
        return groupname;
    }

    public String getTaskId() {
        return taskid;
    }

    public String getContent() {
        return content;
    }

    public String getCuOrderid() {
        return cu_orderid;
    }

    public int getDeliveryPoints() {
        return delivery_points;
    }

    public int getChangeType() {
        return change_type;
    }

    public int getOrderstatus() {
        return orderstatus;
    }
}
