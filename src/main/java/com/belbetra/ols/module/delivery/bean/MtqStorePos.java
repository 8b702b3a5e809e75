/*
 * LiteOrm entity for storepos keyed by kCode, which the caller must set before saving, holding
 * integer x and y and a region code and name.
 */
package com.belbetra.ols.module.delivery.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("storepos")
public class MtqStorePos {
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(value = "_kcode")
    public String kCode;

    @Column(value = "_x")
    public int x;

    @Column(value = "_y")
    public int y;

    @Column(value = "_regioncode")
    public int regionCode;


    @Column(value = "_regionname")
    public String regionName;

}
