package com.belbetra.ols.module.team.bean;

/**
 * 发送分享定义
 * 
 */
public class CldKSendShareHeartParm {
    /**
     * 组ID
     */
    public int tid;
    /**
     * 用户ID
     */
    public int kuid;
    /**
     * 场景码
     */
    public String scode;
    /**
     * 位置
     */
    public int reportx, reporty;
    /**
     * 标志 0-初始状态 1-出发 2-结束 3-删除KScore 4-位置报告状态，2秒上报一次 5-已设置失败
     */
    public int status;
    /**
     * 上报时间
     */
    public long reporttime;

    /**
     * 数据优先级，默认:1,可选值 1-优先请求数据，2-优先发送报告 3-数据和报告混合，优先级由大到小
     */
    public int prefer = 1;
}
