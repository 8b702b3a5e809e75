/*
 * Server reply to adding a mark or claim, carrying a markid on top of the base protocol fields.
 */
package com.belbetra.ols.module.feedback.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtAddMarkClaim extends ProtBase{

	public String markid;
	
}
