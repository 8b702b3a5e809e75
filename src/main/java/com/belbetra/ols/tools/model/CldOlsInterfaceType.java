/*
 * Integer identifiers for individual request interfaces, grouped by feature area in nested
 * classes, with each area in its own block: 10001 for account, 30001 for team and 40001–40011 for
 * feedback.
 */
package com.belbetra.ols.tools.model;

public class CldOlsInterfaceType {

	public static class KAccount {
		public static final int FAST_LOGIN = 10001;
	}
	
    public static class KTeam {
        public static final int requestMemberPos    = 30001;
    }
    
    /**
     * Feedback values run consecutively, and no value repeats across any group, so one int
     * identifies a request on its own.
     */
    public static class KFeedBack {
    	public static final int userFeedBack = 40001;
    	public static final int addPoiMark = 40002;
    	public static final int addMerchantClaim = 40003;
    	public static final int updateMerchantClaim = 40004;
    	public static final int updatePoiMark = 40005;
    	public static final int requestPoiMarkList = 40006;
    	public static final int requestMerchantClaimList = 40007;
    	public static final int requestPoiMarkDetail = 40008;
    	public static final int requestMerchantClaimDetail = 40009;
    	public static final int revokePoiMark = 40010;
    	public static final int revokeMerchantClaim = 40011;
    }
}
