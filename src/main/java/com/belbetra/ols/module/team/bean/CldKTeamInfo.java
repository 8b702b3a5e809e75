package com.belbetra.ols.module.team.bean;

/**
 * 组队信息
 * 
 */
public class CldKTeamInfo extends CldKTeamBase {
    /**
     * 群撤销时间
     */
    public int exptime;
    /**
     * 群成员限制
     */
    public int limituser;
    /**
     * 群成员个数
     */
    public int usercount;
    /**
     * 加入方式,-1无认证 1：需要认证 2：不允许加入
     */
    public int joinflag;
    /**
     * 邀请方式 ,0:允许所有人邀请不需要认证 1：群成员邀请需要认证 2：不允许群成员邀请
     */
    public int inviteflag;
    /**
     * 组队当前状态
     */
    public int payid;
    public int vip;
    /**
     * 群组创建时间
     */
    public long createtime;
    /**
     * 创建者kuid
     */
    public long createkuid;
    /**
     * 组队目的地kcode
     */
    public String destkcode;
    /**
     * 组队目的地x坐标
     */
    public int destx;
    /**
     * 组队目的地y坐标
     */
    public int desty;
    /**
     * 组队目的地名称
     */
    public String destaddr;
    /**
     * 组队目的地名称
     */
    public String destname;
    /**
     * 优先到达ID
     */
    public long destlastkuid;
    /**
     * 优先到达时间
     */
    public long destlasttime;
    /**
     * 群公告
     */
    public String remark;

    public int activetype; // 确认参与 0，否 1 是
    public int activetime;// 倒计时时间内：大于0，等于0表示活动已开始,-1表示不是活动群

    /**
     * The CldKJoinTeam copy constructor copies roomid, createmode and groupid. It does not copy
     * activetype, activetime or groupflag.
     */
    public String roomid;
    /**
     *0分享群创建群
     *1收藏进行创建分享群
     *2顺路行
     *3查找爱车
     *4-关注他群
     */
    public int createmode;
    /**
     * 生成的群号
     */
    public String groupid;
    /**
     * No value set is listed here. CldKCreateTeamParm lists 0 to 4 for its groupflag.
     */
    public int groupflag;
}
