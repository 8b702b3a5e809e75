/*
 * Extends ProtBase with a list of ProtTeamData records, one per team, each a flat set of id, name,
 * room, join time, user limits and counts, activity and group fields, with no behaviour of its
 * own.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtGetMyTeam extends ProtBase{

	public List<ProtTeamData> data;

	public static class ProtTeamData {
		public int tid;
		public String name;
		public int type;
		public String roomid;
		public long jointime;
		public int createmode;
		public int teamtype;
		public int limituser;
		public int usercount;
		public int expirestatus;
		public int activetype;
		public int activetime;
		public String groupid;
		public int groupflag;
	}
}
