/*
 * Parameters for claiming an existing POI: the shared mark fields plus the poiID being claimed.
 */
package com.belbetra.ols.module.feedback.bean;

public class CldAddClaimParm extends CldBaseMarkClaimParm {
	
	public String poiID;
	
}
