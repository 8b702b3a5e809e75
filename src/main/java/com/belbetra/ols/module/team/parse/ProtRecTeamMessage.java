/*
 * Extends ProtBase with a list of raw ProtTeamMessage entries and converts them into
 * CldKTeamMessage beans appended to a caller-supplied list.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.module.team.bean.CldKTeamMessage;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtRecTeamMessage extends ProtBase{
	public  List<ProtTeamMessage>  data;
	
	/**
	 * Appends without clearing, so earlier entries in lstOfMessage are kept; null data or a null
	 * target list leaves it unchanged.
	 */
	public void protParse(List<CldKTeamMessage> lstOfMessage) {
		if (data == null || lstOfMessage == null) {
			return;
		}
		long kuid = CldKDecoupAPI.getInstance().getKuid();
		// With a current kuid of 0 nothing is appended, even when data holds messages.
		if (kuid != 0) {
			for (int i = 0; i < data.size(); i++) {
				// Null entries are skipped, so three entries with one null append two beans.
				if (null == data.get(i)) {
					continue;
				}
				CldKTeamMessage temp = new CldKTeamMessage();
				temp.msgid = data.get(i).msgid;
				temp.subtype = data.get(i).subtype;
				temp.content = data.get(i).content;
				temp.kuid = data.get(i).kuid;
				temp.relkuid = data.get(i).relkuid;
				temp.sendtime = data.get(i).sendtime;
				temp.type = data.get(i).type;
				lstOfMessage.add(temp);
			}
		}
	}
	
	public static class ProtTeamMessage {
		public int msgid;
		public int type;
		public int subtype;
		public String content;
		public long kuid;
		public long relkuid;
		public long sendtime;
	}


}
