package com.fenvitia.freighthelper.manager;

import com.belbetra.ols.module.delivery.CldKAppCenterAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.api.appcenter.AppCenterAPI;

public class AppVersionManager {
	
	private static AppVersionManager mManager = null;
	
	private int customCode = 0;
	private int planCode = 0;
	
	/**
	 * Both codes are fixed at 100100 here and sent unchanged with every upgrade check.
	 */
	public AppVersionManager(){
		customCode = 100100;
		planCode = 100100;
	}
	
	/**
	 * Creates the shared instance once, under the class lock, on first call.
	 */
	public static AppVersionManager getInstance() {
		if (mManager == null ) {
			synchronized(AppVersionManager.class){
				if (mManager == null ) {
					mManager = new AppVersionManager();
				}
			}
		}
		return mManager;
	}
	
	public void init(){
		
	}
	
	public interface IAppVersionListener{
		void onResult(int errCode, CldSapKDeliveryParam.MtqAppInfoNew result);
	}
	
	/**
	 * The listener may be null, in which case the result is dropped; errCode and result pass
	 * through unchanged.
	 */
	public void checkVersion(final IAppVersionListener listener){
		AppCenterAPI.getInstance().getUpgrade(0, customCode, planCode, new CldKAppCenterAPI.IUpgradeListener() {
			
			@Override
			public void onResult(int errCode, CldSapKDeliveryParam.MtqAppInfoNew result) {
				if(listener != null){
					listener.onResult(errCode, result);
				}
			}
		});
	}
	
}
