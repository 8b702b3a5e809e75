/*
 * Parameters for joining group tid, with inherited vehicle and photo fields. roomid and openid
 * default to null.
 */
package com.belbetra.ols.module.team.bean;

public class CldKJoinTeamParm extends CldKTeamUserBase {
    public int tid;
    /**
     * 微信群才需要roomid加群
     */
    public String roomid;
    /**
     * 微信群才需要openid加群
     */
    public String openid;
    /**
     * 微信群才需要nickname加群
     */
    public String nickname;

}
