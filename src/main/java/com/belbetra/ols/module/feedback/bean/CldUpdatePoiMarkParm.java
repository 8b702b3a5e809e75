/*
 * Update parameters for a POI mark, adding the uploader's merchant flag.
 */
package com.belbetra.ols.module.feedback.bean;

public class CldUpdatePoiMarkParm extends CldUpdateClaimParm {
	
	/**上传人是否为商户*/
	public boolean isMerchant;
	
}
