/*
 * Holds a join status, room id and list of existing teams.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtJoinTeam extends ProtBase{
	public int status;
	public String roomid;
	public List<ProtExistsTeam> existsdata;
}
