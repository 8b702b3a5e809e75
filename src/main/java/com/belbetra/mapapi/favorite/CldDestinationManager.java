/*
 * Fetches cloud destinations and turns the raw ProtDestination callback into a
 * CldDestinationResult for the caller's listener. getDestinations maps the public type constant to
 * an infoType string and passes it, with size, to CldKFavoriteAPI. The anonymous listener builds
 * the result when the response arrives.
 */
package com.belbetra.mapapi.favorite;

import com.belbetra.ols.module.favorite.CldBllKFavorite;
import com.belbetra.ols.module.favorite.CldKFavoriteAPI;
import com.belbetra.ols.module.favorite.bean.CldOlsDestinationInfo;
import com.belbetra.ols.module.favorite.parse.ProtDestination;

import java.util.ArrayList;
import java.util.List;

/*** 类描述: 目的地管理器 */
public class CldDestinationManager {

	/** 获取目的地类型：车丽友好友 */
	public static final int TYPE_KFRIENDS = 1;
	/** 获取目的地类型：车 */
	public static final int TYPE_CAR = 2;
	/** 获取目的地类型：车丽友好友和车 */
	public static final int TYPE_KFRIENDS_AND_CAR = 3;

	/** 单例对象 */
	private static CldDestinationManager manager = null;

	/** 获取单例对象 */
	public static CldDestinationManager getInstance() {
		if (manager == null) {
			manager = new CldDestinationManager();
		}
		return manager;
	}

	private CldDestinationManager() {
	}

	/** 获取目标点结果监听器 */
	public interface IDestinationListener {
		/**
		 * 获取目标点返回结果
		 * 
		 * @param errCode
		 *            结果码 -1表示网络请求失败
		 * @param info
		 *            目标点结果
		 */
		void onGetDestinations(int errCode, CldDestinationResult info);
	}

	/**
	 * 获取云端目的地
	 * 
	 * @param size
	 *            获取个数
	 * @param type
	 *            获取目的地类型
	 */
	public void getDestinations(int size, int type, final IDestinationListener destinationListener) {
		String infoType;
		// Any type other than TYPE_KFRIENDS or TYPE_CAR falls through to the combined "3,6"
		// string, including TYPE_KFRIENDS_AND_CAR and unknown values.
		if (type == TYPE_KFRIENDS) {
			infoType = "3";
		} else if (type == TYPE_CAR) {
			infoType = "6";
		} else {
			infoType = "3,6";
		}
		CldKFavoriteAPI.getInstance().getCldDestinations(size, infoType,
		        new CldBllKFavorite.IOlsDestinationListener() {
			
			        @Override
					public void onGetCludDestinations(ProtDestination destination) {
						// A null response is reported as errCode -1 with a null result. Otherwise
						// a result object is always built, even when errcode is nonzero.
						if (destination != null) {
							CldDestinationResult destinationResult = new CldDestinationResult();
							List<CldOlsDestinationInfo> destinationInfos = new ArrayList<CldOlsDestinationInfo>();
							// Items are copied only on success with data, so a failed response
							// still hands over an empty list. In that case total still takes
							// totalnum from the response.
							if (destination.errcode == 0 && destination.data != null) {
								destinationInfos.addAll(destination.data);
							}
							destinationResult.destinationInfos = destinationInfos;
							destinationResult.total = destination.totalnum;
							if (destinationListener != null) {
								destinationListener.onGetDestinations(destination.errcode,
								        destinationResult);
							}
						} else {
							if (destinationListener != null) {
								destinationListener.onGetDestinations(-1, null);
							}
						}
					}
				});
	}
}
