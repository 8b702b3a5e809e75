/*
 * Holds the parameters for creating a group, and inherits vehicle number, vehicle type and photo
 * bytes from CldKTeamUserBase. The type starts at CldKTeamType.SHARE_TYPE (1). Five policy values
 * start at -1 or 1: exptime, limituser and joinflag at -1, inviteflag at 1. destx and desty start
 * at -1, and roomid and openid start as empty strings. The policy fields are private behind
 * getters and setters, and the rest are public fields.
 */
package com.belbetra.ols.module.team.bean;

/**
 * 创建群
 */
public class CldKCreateTeamParm extends CldKTeamUserBase {
    /** 
     * 群类型，1分享群，2求助群 3关注群 4顺路邀
     */
    private int type = CldKTeamType.SHARE_TYPE;
    /**
     * 群撤销时间，服务器时间
     */
    private int exptime = -1;
    /**
     * 群成员限制，-1:无限制
     */
    private int limituser = -1;
    /**
     * 加入方式,-1无认证 1：需要认证 2：不允许加入
     */
    private int joinflag = -1;
    /**
     * 邀请方式,1：允许群成员邀请不需要认证 2：群成员邀请需要认证 3：不允许群成员邀请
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
     * 群公告
     */
    public String remark;
    /**
     * 群名称
     */
    public String name;

    /**
     * 微信群才需要roomid换群
     */
    public String roomid = "";
    /**
     * 微信群才需要openid换群
     */
    public String openid = "";
    /**
     * 微信群才需要nickname换群
     */
    public String nickname;
    /**
     * 0分享群创建群
     * 1收藏进行创建分享群
     * 2顺路行
     * 3查找爱车
     * 4-关注他群
     */
    public int groupflag;
    /**
     * Starts at 0. It is public, but it can also be reached through getCreateMode and
     * setCreteMode.
     */
    public int createmode = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getCreateMode() {
        return createmode;
    }

    /**
     * This setter is spelled setCreteMode and pairs with getCreateMode. Callers must use these
     * exact names.
     */
    public void setCreteMode(int createmode) {
        this.createmode = createmode;
    }

}
