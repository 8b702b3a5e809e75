package com.belbetra.ols.module.delivery.bean;

/**
 * 门店（整车任务的任务点）
 */
public class MtqStore {
    public String storeid;

    public String storename;

    /**
     * 门店K码
     */
    public String storekcode;

    public String storeaddr;

    /**
     * 门店坐标（引擎坐标）
     */
    public int storex;

    public int storey;

    /**
     * 联系人
     */
    public String linkman;

    /**
     * waybill below joins several numbers with ","; split it before matching one.
     */
    public String linkphone;

    /**
     * 运单号，以","分隔
     */
    public String waybill;

    /**
     * 门店状态：0待运输，1运输中，2暂停，3完成
     */
    public int storestatus;

    // 企业门店：门店列表与上传

    public String corpid;

    public String corpname;

    /**
     * 企业的门店编码
     */
    public String storecode;

    /**
     * ispos and isconfirm below are 0/1 ints, not booleans.
     */
    public String remark;

    /**
     * 1已标注位置，0未标注
     */
    public int ispos;

    /**
     * 1企业已确认，0未确认（司机新增或纠错后）
     */
    public int isconfirm;

    /**
     * 门店图片地址，以","分隔
     */
    public String pics;
}
