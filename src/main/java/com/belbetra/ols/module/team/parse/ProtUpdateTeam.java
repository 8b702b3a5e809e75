/*
 * Holds only a room id.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtUpdateTeam extends ProtBase{
	public String roomid;
}
