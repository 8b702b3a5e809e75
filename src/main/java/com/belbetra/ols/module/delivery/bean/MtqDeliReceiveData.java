package com.belbetra.ols.module.delivery.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * Row of table delireceiveinfo. The database assigns the _id key on insert.
 */
@Table("delireceiveinfo")
public class MtqDeliReceiveData {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    public long id;

    @Column("_pdeliver")
    public String pdeliver;

    @Column("_preceipt")
    public String preceipt;

    @Column("_freight_type")
    public int freight_type;
}
