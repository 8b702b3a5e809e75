/*
 * Extends ProtBase with the flat fields of a single team and copies them into a CldKTeamInfo
 * through protParse. The caller supplies and owns the bean, so one instance can be refilled from a
 * fresh reply.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.ols.module.team.bean.CldKTeamInfo;
import com.belbetra.olsbase.parse.ProtBase;

public class ProtGetTeamInfo extends ProtBase{

	public int  tid;
	public int  type;
	public String  name;
	public long  createkuid;
	public long  createtime;
	public String  destname;
	public String  destaddr;
	public String  destkcode;
	public long  destlastkuid;
	public long  destlasttime;
	public int destx;
	public int desty;
	public int exptime;
	public int inviteflag;
	public int  joinflag;
	public int limituser;
	public int  usercount;
	public int payid;
	public String remark;
	public int vip;
	public String roomid;
	public int activetime;
	public String groupid;
	public int groupflag;
	public int createmode;
	
	/**
	 * Overwrites every listed bean field with this object's value, including nulls, so stale bean
	 * data never survives a parse; a null bean makes the call a no-op.
	 */
	public void protParse(CldKTeamInfo bean){
		if(bean == null){
			return;
		}
		
		bean.tid = tid;
		// The field named type here is stored under teamtype in the bean.
		bean.teamtype = type;
		bean.name = name;
		bean.createkuid = createkuid;
		bean.createtime = createtime;
		bean.destkcode = destkcode;
		bean.destlastkuid = destlastkuid;
		bean.destlasttime = destlasttime;
		bean.destaddr = destaddr;
		bean.destname = destname;
		bean.destx = destx;
		bean.desty = desty;
		bean.exptime = exptime;
		bean.inviteflag = inviteflag;
		bean.joinflag = joinflag;
		bean.limituser = limituser;
		bean.payid = payid;
		bean.remark = remark;
		bean.usercount = usercount;
		bean.vip = vip;
		bean.roomid = roomid;
		bean.activetime = activetime;
		bean.groupid = groupid;
		bean.groupflag = groupflag;
		bean.createmode = createmode;
	}
}
