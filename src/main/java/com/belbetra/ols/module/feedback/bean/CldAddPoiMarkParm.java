/*
 * Parameters for adding a new POI mark, plus a flag for whether the uploader is a merchant.
 */
package com.belbetra.ols.module.feedback.bean;

public class CldAddPoiMarkParm extends CldBaseMarkClaimParm {
	
	/**上传人是否为商户*/
	public boolean isMerchant;
	
}
