/*
 * Holds a status, a reported x and y position and a report time.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtTeamShareState extends ProtBase{
	public int status;
	public int reportx;
	public int reporty;
	public int reporttime;
}
