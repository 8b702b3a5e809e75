package com.belbetra.ols.module.message.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;
import java.util.Map;

public class ProtUnreadCount  extends ProtBase{
	public List<ProtMsgCountData> data;
	/**
	 * Entries are keyed by messagetype as a string, e.g. 3 becomes "3". Types of 0 or less are
	 * skipped, and a later duplicate type overwrites an earlier one.
	 */
	public void protParse(Map<String, Object> map){
		if (data!=null&&map!=null) {
			for (int i = 0; i < data.size(); i++) {
				ProtMsgCountData temp = data.get(i);
				if ( temp!=null&&temp.messagetype>0) {
					map.put(""+temp.messagetype, temp);
				}
			}
		}
		
	}
	public static class ProtMsgCountData{
		public int messagetype;
		public int num;
		public int totalnum;
		/**
		 * A count missing from the parsed data stays -1 instead of 0.
		 */
		public ProtMsgCountData() {
			num=-1;
			totalnum=-1;
		}
	}

}
