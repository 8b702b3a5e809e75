/*
 * LiteOrm entity for taskstore22 keyed by the caller-set waybill, with one-to-one links to finish,
 * start and pause records.
 */
package com.belbetra.ols.module.delivery.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

@Table("taskstore22")
public class TaskStore {

    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(value = "_waybill")
    public String waybill;

    @Column(value = "_taskid")
    public String taskid;

    @Column(value = "_corpid")
    public String corpid;

    /**
     * Each link stays null until a record is assigned; the three types share fields but use
     * separate tables.
     */
    @Mapping(Relation.OneToOne)
    public TStoreStatusFinish finish;

    @Mapping(Relation.OneToOne)
    public TStoreStatusStart start;

    @Mapping(Relation.OneToOne)
    public TStoreStatusPause pause;
}
