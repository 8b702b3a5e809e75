/*
 * Server reply with the full detail of one mark or claim. protParse copies its fields into a
 * CldMarkClaimBeanDetail under new names, takes the review memo only from the first check_memo
 * entry, remaps the type and merchant codes, and splits the extend string into a map.
 */
package com.belbetra.ols.module.feedback.parse;

import android.text.TextUtils;

import com.belbetra.ols.module.feedback.bean.CldMarkClaimBeanDetail;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtMarkClaimDetail extends ProtBase{
	
	public String markid;
	/**审核状态*/
	public int status;
	
	public List<ProtMarkCheckMemo> check_memo;
	public String mark_name;
	public String mark_adr;
	public int rpx;
	public int rpy;
	public String mark_phone;
	public String sel_cat;
	public String sel_subcat;
	public int business_hours_start;
	public int business_hours_end;
	public List<String> photos;
	public String description;
	public String contact_man;
	public String contact;
	/**1为申领标注,其他为新建标注*/
	public int mark_type;
	public String mark_type_txt;
	public int isBusiness;
	public String licence;
	public String poiuid;
	public String extend;
	public String status_txt;
	
	public class ProtMarkCheckMemo{
		public long date;
		public String memo;
		public String status;
	}
	
	public CldMarkClaimBeanDetail protParse(){
		
		CldMarkClaimBeanDetail bean = new CldMarkClaimBeanDetail();
		bean.id = markid;
		bean.status = status;
		// Only the first memo is read. A null list, an empty list or a null first entry leaves
		// feedBackDesc null and feedBackUtc 0.
		if(check_memo != null && check_memo.size() > 0 && check_memo.get(0) != null){
			bean.feedBackDesc = check_memo.get(0).memo;
			bean.feedBackUtc = check_memo.get(0).date;
		}
		bean.name = mark_name;
		bean.address = mark_adr;
		bean.x = rpx;
		bean.y = rpy;
		bean.tel = mark_phone;
		bean.fType = sel_cat;
		bean.sType = sel_subcat;
		bean.sTime = business_hours_start;
		bean.eTime = business_hours_end;
		bean.lstOfUpImgUrl = photos;
		bean.description = description;
		bean.contact = contact_man;
		bean.linkinfo = this.contact;
		// Inverts the server code: mark_type 1 gives markType 0, and any other value, such as 2,
		// gives 1.
		bean.markType = mark_type == 1 ? 0 : 1;
		// Only the value 1 counts as a merchant; 0 or 2 both give false.
		bean.isMerchant = isBusiness == 1;
		bean.merchantImgUrl = licence;
		bean.poiId = poiuid;
		
		// extend 格式为 key:value，多项以 | 分隔
		if(!TextUtils.isEmpty(extend)){
			Map<String, String> extendMap = new HashMap<String, String>();
			// With pipes, "a:1|b:2" gives {a=1, b=2}. Empty pieces and pieces without a colon are
			// skipped, and bean.extendMap is set even if nothing was added.
			if(extend.contains("|")){
				String[] tempLst = extend.split("\\|");
				if(tempLst != null && tempLst.length > 0){
					for(int i = 0; i < tempLst.length; i++){
						String temp = tempLst[i];
						if(!TextUtils.isEmpty(temp)){
							String[] kv = temp.split(":");
							if(kv != null && kv.length >= 2){
								// Only the first two colon parts are kept, so "t:10:30" stores
								// t=10. "a:" splits to a single part and is dropped. A repeated
								// key keeps its last value.
								extendMap.put(kv[0], kv[1]);
							}
						}
					}
					bean.extendMap = extendMap;
				}
			}else{
				// A lone entry is stored only if it splits into at least two parts; "abc" leaves
				// bean.extendMap null.
				String[] kv = extend.split(":");
				if(kv != null && kv.length >= 2){
					extendMap.put(kv[0], kv[1]);
					bean.extendMap = extendMap;
				}
			}
		}
		return bean;
	}
	
}
