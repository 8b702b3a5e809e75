/*
 * LiteOrm entity with an auto-increment id and one MtqHistroyTask2 held through a one-to-one
 * mapping, so the task is not a column here but is handled by the ORM's relation.
 */
package com.belbetra.ols.module.delivery.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

@Table("MtqHistroyTaskStack")
public class MtqHistroyTaskStack {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(value = "_id")
    public long id;

    @Mapping(Relation.OneToOne)
    public MtqHistroyTask2 histroytask;
}
