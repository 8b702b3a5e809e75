package com.belbetra.ols.module.delivery.bean;

import com.litesuits.orm.db.annotation.Table;

/**
 * History copy of a delivery task kept in its own table, the one MtqHistroyTaskStack links.
 */
@Table("delihistorytask2")
public class MtqHistroyTask2 extends MtqHistroyTask {

    /**
     * Explicit no-arg constructor; the ORM needs one to create rows.
     */
    public MtqHistroyTask2() {

    }
}
