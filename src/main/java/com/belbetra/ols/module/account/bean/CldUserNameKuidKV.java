package com.belbetra.ols.module.account.bean;

/**
 * KV对象.
 *
 */
public class CldUserNameKuidKV {

    /**
     * key:用户名.
     */
    public String username;
    /**
     * value:用户ID.
     */
    public long kuid;
}
