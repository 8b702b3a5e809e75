/*
 * Parameters for updating an existing record by id, with the image URLs to delete; valid only when
 * id is non-empty and the base check also passes.
 */
package com.belbetra.ols.module.feedback.bean;

import android.text.TextUtils;

import java.util.List;

public class CldUpdateClaimParm extends CldBaseMarkClaimParm {
	
	public String id;
	/**待删除的图片**/
	public List<String> lstOfDelImgUrl;
	
	@Override
	public boolean isParamValid(){
		return !TextUtils.isEmpty(id) && super.isParamValid();
	}
	
}
