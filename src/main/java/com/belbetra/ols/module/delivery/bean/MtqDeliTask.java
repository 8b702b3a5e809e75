package com.belbetra.ols.module.delivery.bean;

/**
 * 配送运单
 */
public class MtqDeliTask {
    /**
     * 运单ID
     */
    public String taskid;

    /**
     * 任务日期
     */
    public long taskdate;

    /**
     * A String, matching corpid in MtqStore and CldDeliCorpWarning.
     */
    public String corpid;

    public String corpname;

    /**
     * 车牌号码
     */
    public String carlicense;

    /**
     * 发车时间
     */
    public long departtime;

    /**
     * 运输距离
     */
    public int distance;

    public long dttime;

    /**
     * 完成门店数(已完成)
     */
    public int finish_count;

    public int freight_type;

    /**
     * Kept as a String like gvolume and gweight, so parse it before any arithmetic.
     */
    public String gamount;

    /**
     * 货物总体积
     */
    public String gvolume;

    /**
     * 货物总重量
     */
    public String gweight;

    /**
     * 配送员姓名
     */
    public String pdeliver;

    /**
     * 收货员姓名
     */
    public String preceipt;

    public int readstatus;

    /**
     * 发送时间
     */
    public long sendtime;

    public int status;

    /**
     * 门店总个数
     */
    public int store_count;

    public int gframecount;

    /**
     * 区域编码
     */
    public String district_code;
}
