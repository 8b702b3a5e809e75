/*
 * LiteOrm entity for tsstorestatusfinish with an auto-increment id; its columns match
 * TStoreStatusStart and TStoreStatusPause, only the table differs.
 */
package com.belbetra.ols.module.delivery.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("tsstorestatusfinish")
public class TStoreStatusFinish {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(value = "_id")
    public long id;

    @Column(value = "_uid")
    public int uid;

    /**
     * x and y are long here but int in MtqStorePos, so copying there needs a cast.
     */
    @Column(value = "_x")
    public long x;

    @Column(value = "_y")
    public long y;

    @Column(value = "_cell")
    public int cell;

    @Column(value = "_updatime")
    public long uptime;
}
