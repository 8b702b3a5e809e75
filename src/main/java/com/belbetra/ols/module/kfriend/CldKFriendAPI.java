/*
 * Offers the public entry points of the car-friend feature. Most calls forward their arguments and
 * listener to the CldBllKFriendNavi singleton, and the nested interfaces define how results come
 * back. Only getKFriendLocalInfo does its own work: it checks login, loads the data on a pool
 * thread, then reports on the main thread. getKToolUrl hands off to CldSapKFriendNavi.
 */
package com.belbetra.ols.module.kfriend;

import com.belbetra.log.CldLog;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.kfriend.bean.CldDriveActInfo;
import com.belbetra.ols.module.kfriend.bean.CldKFriendOtherInfo;
import com.belbetra.ols.module.kfriend.bean.CldKFrientInfo;
import com.belbetra.ols.tools.CldToolKit;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.CldErrCode;

import java.util.List;

public class CldKFriendAPI {
	private static CldKFriendAPI instance;

	private CldKFriendAPI() {

	}

	public static CldKFriendAPI getInstance() {
		if (instance == null) {
			synchronized (CldKFriendAPI.class) {
				if (instance == null) {
					instance = new CldKFriendAPI();
				}
			}
		}
		return instance;
	}

	/**
	 * Chooses which page URL getKToolUrl builds. KMarket alone builds a full request through
	 * CldSapKFriendNavi; the rest are fixed h5 pages.
	 */
	public enum KToolType {
		KGrowthRule, IntegralRule, KGrowthBible, KMarket, CarUpdate
	}

	/**
	 * 批量完成任务API
	 * 
	 * @param mList
	 *            任务列表
	 * @param mListener
	 *            回调
	 */
	public void updateKFriendTaskList(List<String> mList,
			IKFupdateTaskListListener mListener) {
		CldBllKFriendNavi.getInstance().updateKFriendIntegral(mList, mListener);
	}

	/**
	 * 车友圈用户登录
	 * 
	 * @param mListener
	 */
	public void kfriendLogin(IKFriendLoginListener mListener) {

		CldBllKFriendNavi.getInstance().kFriendLogin(mListener);
	}

	/**
	 * 导航里程上报
	 * 
	 * @param tarveldistance 导航里程
	 * @param mListener
	 */
	public void updateNaviTask(int tarveldistance,
			IKFriendUpdateNaviListener mListener) {
		CldBllKFriendNavi.getInstance().kFriendUpdateNaviTask(tarveldistance,mListener);

	}

	/**
	 * 去过xx市上传到业务组
	 * 
	 * @param x
	 * @param y
	 * @param cityId
	 * @param cityName
	 * @param listener
	 */
	public void updateKGoCity(int x, int y, String cityId, String cityName,
			IKFrientListener listener) {
		CldBllKFriendNavi.getInstance().updateKGoCity(x, y, cityId, cityName,
				listener);
	}

	/**
	 * 获取用户车友圈信息
	 * 
	 * @param listener
	 */
	public void getKFriendInfo(IGetInfoListener listener) {
		CldBllKFriendNavi.getInstance().kGetInfo(listener);
	}
	
	/**
	 * 根据关键字查询他人车友圈信息
	 * 
	 * 
	 * @param listener
	 */
	public void getOtherKFreindInfo(int kuid, String keyword, IGetOtherKFriendInfoListener listener) {
		CldBllKFriendNavi.getInstance().getOtherKFreindInfo(kuid, keyword, listener);
	}

	/**
	 * 获取本地车友圈信息
	 * 
	 * @param listener
	 */
	public void getKFriendLocalInfo(final IGetInfoListener listener) {

		// Used only by the not-logged-in branch; the main-thread callback makes its own error code
		// object.
		final CldErrCode code = new CldErrCode();
		// Returns before any thread work. A logged-out caller gets errCode 20001 at once on its
		// own thread, or nothing at all if the listener is null.
		if (!CldKAccountAPI.getInstance().isLogined()) {
			if (listener != null) {
				code.errCode = 20001;
				code.errMsg = "用户未登录或登录已失效";
				listener.onGetInfo(code, null);
			}
			return;
		}
		// The local load runs on CldOlsThreadPool, so the calling thread never blocks on it.
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {

				// 获取本地数据
				final CldKFrientInfo.KFriendInfo info = CldBllKFriendNavi.getInstance()
						.getKFriendLocalInfo();

				// The result goes back through CldToolKit.runOnMainThreadSync, so the listener is
				// not called on the pool thread.
				CldToolKit.runOnMainThreadSync(new Runnable() {

					@Override
					public void run() {
						CldErrCode code = new CldErrCode();
						if (listener != null) {

							// The listener is called whether or not data was found: non-null info
							// gives errCode 0, and null info gives errCode -1 with a null info
							// argument.
							if (info != null) {
								code.errCode = 0;
								listener.onGetInfo(code, info);
							} else {
								code.errCode = -1;
								listener.onGetInfo(code, info);
								CldLog.i("ols", "info is null");
							}

						} else {
							CldLog.i("ols",
									"listener is null");
						}

					}
				});

			}
		});

	}

	/**
	 * 获取url
	 */
	public String getKToolUrl(KToolType type) {
		return CldSapKFriendNavi.getToolUrl(type);

	}

	/**
	 * 驾驶行为上传
	 * 
	 */
	public void driveActUpload(int startdate, int enddate, int mileage,
			int maxrate, int accelerate, int deceleration, int speeding,IDriveActUpResultListener mListener ){
		CldBllKFriendNavi.getInstance().driveActUpload(startdate, enddate, mileage, maxrate, accelerate, deceleration, speeding, mListener);
	}

	/**
	 * 驾驶行为查询
	 * 
	 * @param datatype
	 *            数据类型
	 * @param listener
	 */
	public void driveActQuery(int datatype ,IDriveActQueryListener listener) {
		CldBllKFriendNavi.getInstance().driveActQuery(datatype ,listener);
	}

	/**
	 * 接口回调
	 * 
	 */
	public interface IKFriendUpdateNaviListener {
		public void onUpdateResult(CldErrCode code);
	}

	/**
	 * 接口回调
	 * 
	 */
	public interface IKFupdateTaskListListener {
		public void onGetResult(CldErrCode code);
	}

	/**
	 * 车友圈上传结果
	 * 
	 */
	public interface IKFrientListener {
		/**
		 * Gets the ReportResult parsed into CldKFrientReportBean for a city upload.
		 */
		public void onGetResult(CldErrCode code, CldKFrientReportBean.ReportResult result);
	}

	/**
	 * 登录回调
	 * 
	 */
	public interface IKFriendLoginListener {
		public void onLoginResult(CldErrCode code);
	}

	/**
	 * 获取车友圈数据
	 */
	public interface IGetInfoListener {
		public void onGetInfo(CldErrCode code, CldKFrientInfo.KFriendInfo info);
	}
	
	/**
	 * 获取他人车友圈数据
	 */
	public interface IGetOtherKFriendInfoListener {
		/**
		 * Unlike the other callbacks, this one takes a bare status code and message instead of a
		 * CldErrCode.
		 */
		public void onGetInfo(int statecode, String message , CldKFriendOtherInfo  otherInfo);
	}
	
	
	public interface  IDriveActUpResultListener{
		public void onGetResult(CldErrCode code);
	}
	
	public interface  IDriveActQueryListener{
		public void onQueryResult(int resultCode , CldDriveActInfo driveActInfo);
	}
	

}
