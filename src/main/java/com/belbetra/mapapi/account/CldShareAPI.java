/*
 * Forwards location shares to the common API, setting its shared useOpenDomain_share flag to true
 * before each request. Both methods pass type 3 and a zero long, and differ only in whether
 * shareKCItem or shareCarItem is called.
 */
package com.belbetra.mapapi.account;

import com.belbetra.ols.module.pub.CldKCommonAPI;
import com.belbetra.ols.module.pub.bean.CldShareItem;
import com.belbetra.ols.tools.model.ICldResultListener;

import java.util.List;

/**
 * 类描述:分享
 */
public class CldShareAPI {

	private static CldShareAPI shareAPI = null;

	private CldShareAPI() {
	}
	
	public static CldShareAPI getInstance() {
		if (shareAPI == null) {
			shareAPI = new CldShareAPI();
		}
		return shareAPI;
	}


	/**
	 * 位置分享到车丽友好友，一次分享多个位置
	 * 
	 * @param toMobile 接收方手机号码
	 * @param shareItems 分享的位置
	 * @param listener 回调用户
	 */
	public void shareLocation2KFriends(String toMobile, List<CldShareItem> shareItems, ICldResultListener listener) {
		// The flag is set on the shared instance before the request is issued, and nothing here
		// resets it afterward.
		CldKCommonAPI.getInstance().useOpenDomain_share = true;
		// 3: 位置分享类型
		CldKCommonAPI.getInstance().shareKCItem(3, 0L, toMobile, shareItems, listener);
	}
	
	/**
	 * 位置分享到车丽友车，一次分享多个位置
	 * 
	 * @param toMobile 接收方手机号码
	 * @param shareItems 分享的位置
	 * @param listener 回调用户
	 */
	public void shareLocation2Car(String toMobile, List<CldShareItem> shareItems, ICldResultListener listener) {		
		CldKCommonAPI.getInstance().useOpenDomain_share = true;
		// This call uses the same type 3 and zero id as shareLocation2KFriends; only the target
		// call differs.
		CldKCommonAPI.getInstance().shareCarItem(3, 0L, toMobile, shareItems, listener);
	}

}
