/*
 * Holds the common response fields: error code, message, timespan string and encryption flag.
 */
package com.belbetra.ols.module.team.bean;

public class CldKTeamPublicOutputParm {
    public int errcode;
    public String errmsg;
    public String timespan;
    /**
     * 是否加密:是否为密文,0:明文,1:密文
     */
    public int encrypt;
}
