/*
 * Holds a joined group's details, adding join time, a type and a nickname to every field of
 * CldKTeamInfo.
 */
package com.belbetra.ols.module.team.bean;

public class CldKJoinTeam extends CldKTeamInfo {
    public long jointime;
    public int type;
    
    public String nickName;

    /**
     * Starts nickName as "" so that a member built this way never holds a null nickname.
     */
    public CldKJoinTeam() {
        this.nickName = "";
    }

    /**
     * Copies team fields from info by reference. tid, name, teamtype, activetype, activetime and
     * groupflag are not copied, so they keep 0 or null. A null info leaves every field at its
     * default, including a null nickName.
     */
    public CldKJoinTeam(CldKTeamInfo info) {
        if (info != null) {
            this.exptime = info.exptime;
            this.limituser = info.limituser;
            this.usercount = info.usercount;
            this.joinflag = info.joinflag;
            this.inviteflag = info.inviteflag;
            this.payid = info.payid;
            this.vip = info.vip;
            this.createtime = info.createtime;
            this.createkuid = info.createkuid;
            this.destkcode = info.destkcode;
            this.destx = info.destx;
            this.desty = info.desty;
            this.destaddr = info.destaddr;
            this.destname = info.destname;
            this.destlastkuid = info.destlastkuid;
            this.destlasttime = info.destlasttime;
            this.remark = info.remark;

            this.roomid = info.roomid;
            this.createmode = info.createmode;
            this.groupid = info.groupid;
        }

    }


}
