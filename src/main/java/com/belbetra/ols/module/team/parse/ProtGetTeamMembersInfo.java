/*
 * Extends ProtBase with a team id and a list of ProtTeamMember records, each holding one member's
 * ids, name, device type, position, speed, timestamps, label and sharing flag.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtGetTeamMembersInfo extends ProtBase{

	public int tid;
	
	public List<ProtTeamMember> data;
	
	public static class ProtTeamMember{
		public long kuid;
		public long duid;
		public String kcode;
		public int type;
		public String openid;
		public String username;
		public int devicetype;
		public int x;
		public int y;
		public int speed;
		public long locationtime;
		public long jointime;
		public String label;
		public int locshared;
		public int activetype;
	}
}
