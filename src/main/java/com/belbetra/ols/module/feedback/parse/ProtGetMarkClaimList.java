/*
 * Server reply for a list of marks or claims. data holds the raw entries, total and totalPage give
 * the counts, and protParse maps each entry into a CldMarkClaimBean for callers.
 */
package com.belbetra.ols.module.feedback.parse;

import com.belbetra.ols.module.feedback.bean.CldMarkClaimBean;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.ArrayList;
import java.util.List;

public class ProtGetMarkClaimList extends ProtBase {

	public List<ProtMarkClaimData> data;
	public int total;
	public int totalPage;

	public class ProtMarkClaimData {
		public String markid;
		/**审核状态*/
		public int status;
		public String add_time;
		public String mark_adr;
		public String mark_name;
	}

	/**
	 * Never returns null: a null or empty data gives an empty list. Otherwise it makes one bean
	 * per entry in server order, with mark_adr becoming address and mark_name becoming name.
	 */
	public List<CldMarkClaimBean> protParse() {
		List<CldMarkClaimBean> lst = new ArrayList<CldMarkClaimBean>();
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				ProtMarkClaimData temp = data.get(i);
				CldMarkClaimBean bean = new CldMarkClaimBean();
				bean.address = temp.mark_adr;
				bean.id = temp.markid;
				bean.name = temp.mark_name;
				bean.status = temp.status;
				bean.add_time = temp.add_time;
				lst.add(bean);
			}
		}
		return lst;
	}

}
