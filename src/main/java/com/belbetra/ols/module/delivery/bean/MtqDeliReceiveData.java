/*
 * LiteOrm entity mapping each public field to a column of delireceiveinfo; it holds data only, so
 * any checking or conversion happens in the code that uses it.
 */
package com.belbetra.ols.module.delivery.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("delireceiveinfo")
public class MtqDeliReceiveData {
    /**
     * AUTO_INCREMENT leaves id for the ORM to assign on insert.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    public long id;

    @Column("_pdeliver")
    public String pdeliver;

    @Column("_preceipt")
    public String preceipt;

    @Column("_freight_type")
    public int freight_type;

    /** 收款方式 */
    @Column("_payway")
    public String payway;

    /** 应收、实收与退款金额（元） */
    @Column("_shouldpay")
    public String shouldpay;

    /**
     * Amounts are text, not numbers, so sums or comparisons must parse them first.
     */
    @Column("_realpay")
    public String realpay;

    @Column("_refund")
    public String refund;

    @Column("_refund_reason")
    public String refund_reason;

    @Column("_remark")
    public String remark;

    /** 货物照片与回单照片：上传时为图片id，以"|"分隔；返回时为图片地址，以","分隔 */
    @Column("_goodspics")
    public String goodspics;

    @Column("_receiptpics")
    public String receiptpics;
}
