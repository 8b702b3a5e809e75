package com.belbetra.ols.module.account.bean;

/**
 * 车牌信息对象.
 */
public class CldLicenceInfo {
    /**
     * 车牌名称.
     */
    public String licenceName = "";
    /**
     * 号牌号码.
     */
    public String licenceNum = "";
    /**
     * 车辆识别代号（车架号）.
     */
    public String vehicleNum = "";
    /**
     * 发动机号.
     */
    public String vehicleType = "";
    /**
     * -1:Invalid<br/>
     * 0:Valid
     */
    public int status = -1;
    /**
     * 验证失败原因.
     */
    public String reason = "";

}
