/*
 * Holds a single event message string.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtTrafficEventMsg extends ProtBase{
   public String eventmsg;
}
