/*
 * Maps message records to database columns through the annotations, with messageId as a key the
 * caller supplies rather than one that is generated. It mirrors CldKMessageEnity's fields except
 * notifiId, and stores the type field as msgtype.
 */
package com.belbetra.ols.module.mimessage.bean;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;

public class CldKMessageEnityDB {
    @Id
    @NoAutoIncrement
    @Column(column = "messageId")
    public String messageId;
    @Column(column = "title")
    public String title;
    @Column(column = "description")
    public String description;
    @Column(column = "readmark")
    public int readmark;
    @Column(column = "downloadtime")
    public long downloadtime;
    @Column(column = "followAct")
    public int followAct;
    @Column(column = "followActVal")
    public String followActVal;
    @Column(column = "kuid")
    public long kuid = 0;
    @Column(column = "msgtype")
    public int msgtype = 0;

}
