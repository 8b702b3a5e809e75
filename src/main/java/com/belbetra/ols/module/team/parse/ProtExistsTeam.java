/*
 * Plain holder of one team's id, name, room id and type.
 */
package com.belbetra.ols.module.team.parse;

public class ProtExistsTeam {
	public int tid;
	public String name;
	public String roomid;
	public int type;
}
