/*
 * Holds the parameters for updating group tid. Its defaults match CldKCreateTeamParm's: exptime,
 * limituser and joinflag start at -1, inviteflag at 1, and destx and desty at -1. Only the four
 * policy fields are private behind accessors. Unlike the create parameters, this class has no
 * type, roomid or openid and no inherited vehicle or photo fields.
 */
package com.belbetra.ols.module.team.bean;

public class CldKUpdateTeamParm {
    /**
     * Defaults to 0 and is never checked here, so callers must set the target group id.
     */
    public int tid;
    /**
     * 群组撤销时间限制-1：无限制
     */
    private int exptime = -1;
    /**
     * 群成员限制-1：无限制
     */
    private int limituser = -1;
    /**
     * 加入方式,-1无认证 1：需要认证 2：不允许加入
     */
    private int joinflag = -1;
    /**
     * 邀请方式,0：允许群成员邀请不需要认证 1：群成员邀请需要认证 2：不允许群成员邀请
     */
    private int inviteflag = 1;
    /**
     * 群目的经度
     */
    public int destx = -1;
    /**
     * 群目的纬度
     */
    public int desty = -1;
    /**
     * 群目的kcode
     */
    public String destaddr;
    /**
     * 群目的名称
     */
    public String destname;

    /**
     * remark and name stay null unless set.
     */
    public String remark;

    public String name;

    public int getExptime() {
        return exptime;
    }

    public void setExptime(int exptime) {
        this.exptime = exptime;
    }

    public int getLimituser() {
        return limituser;
    }

    public void setLimituser(int limituser) {
        this.limituser = limituser;
    }

    public int getJoinflag() {
        return joinflag;
    }

    public void setJoinflag(int joinflag) {
        this.joinflag = joinflag;
    }

    public int getInviteflag() {
        return inviteflag;
    }

    public void setInviteflag(int inviteflag) {
        this.inviteflag = inviteflag;
    }

}
