package com.belbetra.ols.module.delivery.bean;

import java.util.List;

/**
 * 配送门店详情：整车任务的任务点，带其货物、应收金额与完成时的收款
 */
public class MtqDeliStoreDetail extends MtqStore {
    /**
     * Links this store to the taskid of its MtqDeliTask.
     */
    public String taskid;

    /**
     * 应收金额（元）
     */
    public String shouldpay;

    public List<MtqGoodDetail> goods;

    /**
     * 完成时的收款，未完成时为null
     */
    public MtqDeliReceiveData receive;
}
