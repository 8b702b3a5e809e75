/*
 * Holds a team id, room id and list of ProtExistsTeam entries.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtCreateTeam extends ProtBase{
	public int tid;
	public String roomid;
	public List<ProtExistsTeam> existsdata;
}
