/*
 * Carries the profile fields for a user-info update, including a raw photo byte array. The string
 * fields start as null, birthday starts at 0, and sex, pId, cId and dId start at -1.
 */
package com.belbetra.ols.module.account.bean;

/**
 * 用户信息对象.
 */
public class CldUpdateUserInfoParm {
    /**
     * 用户昵称.
     */
    public String useralias;
    /**
     * 用户手机号.
     */
    public String mobile;
    /**
     * 用户邮箱.
     */
    public String email;
    /**
     * 用户自定义车牌号.
     */
    public String customVehicleNum;
    /**
     * 用户自定义车牌类型
     */
    public String customVehicleType;
    /**
     * 用户生日.
     */
    public int birthday = 0;
    /**
     * 用户性别--1保密，0女，1男.
     */
    public int sex = -1;
    /**
     * 用户真实姓名.
     */
    public String username;
    /**
     * 用户地址.
     */
    public String address;
    /**
     * 头像数据.
     */
    public byte[] photoData = null;
    public int pId = -1;
    public int cId = -1;
    public int dId = -1;

}
