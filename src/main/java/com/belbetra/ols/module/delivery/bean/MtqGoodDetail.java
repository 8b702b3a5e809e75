/*
 * LiteOrm entity for the good table with an auto-increment id; weight and volume are kept as text,
 * not numbers.
 */
package com.belbetra.ols.module.delivery.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("good")
public class MtqGoodDetail {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(value = "_id")
    public long id;

    @Column(value = "_name")
    public String name;

    @Column(value = "_bar_code")
    public String bar_code;

    @Column(value = "_weight")
    public String weight;

    @Column(value = "_volume")
    public String volume;

    @Column(value = "_pack")
    public String pack;

    @Column(value = "_unit")
    public String unit;

    /**
     * amount and scan_cnt are ints, so new objects start both at 0 while the text columns start
     * null.
     */
    @Column(value = "_amount")
    public int amount;

    @Column(value = "_scan_cnt")
    public int scan_cnt;

}
