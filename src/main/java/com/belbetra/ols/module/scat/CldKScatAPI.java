/*
 * Public entry point for the scat module that forwards each call to CldBllKScat or CldDalKScat.
 * Only uploadData is moved onto CldOlsThreadPool here; the other calls return at once because
 * CldBllKScat either sends them asynchronously or runs them on its own pool thread. Results come
 * back through the listener interfaces declared below.
 */
package com.belbetra.ols.module.scat;

import com.belbetra.device.CldPhoneManager;
import com.belbetra.ols.module.scat.bean.CldEventReportInfor;
import com.belbetra.ols.module.scat.bean.CldMapErrParm;
import com.belbetra.ols.module.scat.bean.CldUpgradeInfo;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.ICldResultListener;

public class CldKScatAPI {

	private static CldKScatAPI instance;

	private CldKScatAPI() {
	}

	public static CldKScatAPI getInstance() {
		if (instance == null) {
			instance = new CldKScatAPI();
		}
		return instance;
	}

	/**
	* 运行参数上报接口
	*/
	public void uploadData() {
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				CldBllKScat.getInstance().uploadData();
			}
		});
	}

	/**
	* 地图纠错上报接口
	*/
	public void reportMapErr(CldMapErrParm parm, ICldResultListener listener) {
		// parm is dereferenced, so it must be non-null; its fields are passed on as they are.
		CldBllKScat.getInstance().reportMapErr(parm.regioncode, parm.x, parm.y, parm.type, parm.error, listener);
	}

	/**
	* 事件上报接口
	*/
	public void reportKtmcEvent(CldEventReportInfor infor, ICldResultListener listener) {
		CldBllKScat.getInstance().reportKtmcEvent(infor, listener);
	}

	/**
	* 升级接口
	*/
	public void checkUpgrade(int ver, ICldScatCheckUpgradeListener listener) {

		// Screen size is read from CldPhoneManager at call time and sent with the version and app
		// type.
		CldBllKScat.getInstance().checkUpgrade(ver, CldPhoneManager.getScreenWidth(), CldPhoneManager.getScreenHeight(),
				listener);
	}

	/**
	* 获取升级信息结构
	*/
	public CldUpgradeInfo getUpgradeInfo() {
		return CldDalKScat.getInstance().getCldUpgradeInfo();
	}

	/**
	* 获取在线的离线地图版本号
	*/
	public void checkOnlineJvVer(ICldScatCheckOnlineJvListener listener) {
		CldBllKScat.getInstance().checkOnlineJvVer(listener);
	}

	/**
	 * 监听接口
	 */
	public interface ICldScatCheckUpgradeListener {
		/**
		 * code is the final error code, 0 when the check succeeded; the upgrade details themselves
		 * are read through getUpgradeInfo.
		 */
		public void onUpgradeCheckResult(int code);
	}

	public interface ICldScatCheckOnlineJvListener {
		public void onGetJvVer(int code, String jvVer);
	}
}
