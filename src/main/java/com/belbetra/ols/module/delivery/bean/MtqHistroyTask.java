/*
 * LiteOrm entity for the delihistorytask table, keyed by the String taskid, which BY_MYSELF means
 * the caller must set before saving. Objects are built empty or by copying every column from an
 * MtqDeliTask or an MtqHistroyTask2, so either of those types can be turned into a row here.
 * Equality and hashing use taskid alone, so two objects with one id count as the same element in
 * sets and map keys even when their other fields differ.
 */
package com.belbetra.ols.module.delivery.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("delihistorytask")
public class MtqHistroyTask {
    /**
     * 运单ID
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(value = "_task_id")
    public String taskid;

    /**
     * 任务日期
     */
    @Column(value = "_task_date")
    public long taskdate;

    @Column(value = "_corp_id")
    public String corpid;

    @Column(value = "_corp_name")
    public String corpname;

    /**
     * 车牌号码
     */
    @Column(value = "_carlicense")
    public String carlicense;

    /**
     * 发车时间
     */
    @Column(value = "_departtime")
    public long departtime;

    /**
     * 运输距离
     */
    @Column(value = "_distance")
    public int distance;

    @Column(value = "_dttime")
    public long dttime;

    /**
     * 完成门店数(已完成)
     */
    @Column(value = "_finish_count")
    public int finish_count;

    @Column(value = "_freight_type")
    public int freight_type;

    @Column(value = "_gamount")
    public String gamount;

    /**
     * 货物总体积
     */
    @Column(value = "_gvolume")
    public String gvolume;

    /**
     * 货物总重量
     */
    @Column(value = "_gweight")
    public String gweight;

    /**
     * 配送员姓名
     */
    @Column(value = "_pdeliver")
    public String pdeliver;

    /**
     * 收货员姓名
     */
    @Column(value = "_preceipt")
    public String preceipt;

    @Column(value = "_read_status")
    public int readstatus;

    /**
     * 发送时间
     */
    @Column(value = "_send_time")
    public long sendtime;

    @Column(value = "_status")
    public int status;

    /**
     * 门店总个数
     */
    @Column(value = "_store_count")
    public int store_count;

    @Column(value = "_gframecount")
    public int gframecount;

    /**
     * 区域编码
     */
    @Column(value = "_district_code")
    public String district_code;

    /**
     * An explicit empty constructor is needed because declaring the copy constructors removes
     * Java's implicit one; every field starts null or 0.
     */
    public MtqHistroyTask(){

    }
    /**
     * Copies all 21 columns field by field; String references are shared, not cloned, and a null
     * task throws NullPointerException on the first read. A new column must be added here and in
     * the constructor below.
     */
    public MtqHistroyTask(MtqDeliTask task){
        this.carlicense = task.carlicense;
        this.corpid = task.corpid;
        this.corpname = task.corpname;
        this.departtime = task.departtime;
        this.distance = task.distance;
        this.dttime = task.dttime;
        this.finish_count = task.finish_count;
        this.freight_type = task.freight_type;
        this.gamount = task.gamount;
        this.gvolume = task.gvolume;
        this.gweight = task.gweight;
        this.pdeliver = task.pdeliver;
        this.preceipt = task.preceipt;
        this.readstatus = task.readstatus;
        this.sendtime = task.sendtime;
        this.status = task.status;
        this.store_count = task.store_count;
        this.taskdate = task.taskdate;
        this.taskid = task.taskid;
        this.gframecount = task.gframecount;
        this.district_code = task.district_code;
    }
    /**
     * Same field-by-field copy from MtqHistroyTask2; it must list the same fields as the
     * constructor above.
     */
    public MtqHistroyTask(MtqHistroyTask2 task){
        this.carlicense = task.carlicense;
        this.corpid = task.corpid;
        this.corpname = task.corpname;
        this.departtime = task.departtime;
        this.distance = task.distance;
        this.dttime = task.dttime;
        this.finish_count = task.finish_count;
        this.freight_type = task.freight_type;
        this.gamount = task.gamount;
        this.gvolume = task.gvolume;
        this.gweight = task.gweight;
        this.pdeliver = task.pdeliver;
        this.preceipt = task.preceipt;
        this.readstatus = task.readstatus;
        this.sendtime = task.sendtime;
        this.status = task.status;
        this.store_count = task.store_count;
        this.taskdate = task.taskdate;
        this.taskid = task.taskid;
        this.gframecount = task.gframecount;
        this.district_code = task.district_code;
    }


    /**
     * Only objects of exactly this class can match, so a subclass instance is never equal. Trace:
     * both taskid null gives true; this "A" and other null gives false; other "A" and this null
     * gives false because "A".equals(null) is false; both "A" gives true.
     */
    @Override
    public boolean equals(Object destination) {
        boolean retVal = false;
        if (destination != null) {
            if (destination.getClass().equals(getClass())) {
                MtqHistroyTask bean = (MtqHistroyTask) destination;
                if (bean.taskid == null && taskid == null) {
                    retVal = true;
                } else if (bean.taskid != null) {
                    if (bean.taskid.equals(taskid)) {
                        retVal = true;
                    }
                }

            }
        }
        return retVal;
    }

    @Override
    public int hashCode() {
        // Uses taskid only, matching equals, so equal objects always hash alike; a null id gives
        // 0.
        return taskid == null ? 0 : taskid.hashCode();
    }

}
