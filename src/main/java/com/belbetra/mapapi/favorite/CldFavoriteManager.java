/*
 * Fetches cloud favorites page by page and regroups them into FavoriteGroupInfo lists for the
 * caller. The listener first creates one entry per server group, then appends a default group with
 * id 0. A map from group id to list index routes each favorite point into its groups. Coordinates
 * are converted with CoordinateConverter, and childCount is filled in last from each group's list
 * size.
 */
package com.belbetra.mapapi.favorite;

import com.belbetra.mapapi.favorites.FavoriteGroupInfo;
import com.belbetra.mapapi.favorites.FavoritePoiInfo;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.util.CoordinateConverter;
import com.belbetra.ols.module.favorite.CldBllKFavorite;
import com.belbetra.ols.module.favorite.CldKFavoriteAPI;
import com.belbetra.ols.module.favorite.bean.CldOlsFavoriteGroupInfo;
import com.belbetra.ols.module.favorite.bean.CldOlsFavoriteInfo;
import com.belbetra.ols.module.favorite.parse.ProtFavorite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*** 类描述: 收藏夹管理器 */
public class CldFavoriteManager {

	/** 单例对象 */
	private static CldFavoriteManager manager = null;

	/** 获取单例对象 */
	public static CldFavoriteManager getInstance() {
		if (manager == null) {
			manager = new CldFavoriteManager();
		}
		return manager;
	}

	private CldFavoriteManager() {
	}

	/** 获取收藏夹返回结果监听器 */
	public interface IFavoriteListener {
		/**
		 * 获取收藏夹返回结果
		 * 
		 * @param errCode
		 *            结果码 -1表示网络请求失败
		 * @param favInfos
		 *            收藏夹结果
		 */
		void onGetFavorites(int errCode, List<FavoriteGroupInfo> favInfos);
	}

	/**
	 * 获取收藏夹
	 * 
	 * @param pageSize
	 *            分页页面大小
	 * @param pageIndex
	 *            分页索引
	 */
	public void getFavorites(int pageSize, int pageIndex, final IFavoriteListener favoriteListener) {
		CldKFavoriteAPI.getInstance().getFavorites(pageSize, pageIndex, new CldBllKFavorite.IOlsFavoriteListener() {

			public void onGetFavorites(ProtFavorite favorite) {
				if (favorite != null) {
					List<FavoriteGroupInfo> FavInfos = new ArrayList<FavoriteGroupInfo>();
					// On a nonzero errcode, the empty FavInfos list, not null, goes to the
					// listener along with that code.
					if (favorite.errcode == 0) {
						HashMap<Long, Integer> groupMap = new HashMap<Long, Integer>();
						// 分组id值与在FavInfos中索引的映射
						int infoSize = favorite.groupdata != null ? favorite.groupdata.size() : 0;
						for (int i = 0; i < infoSize; i++) {
							FavoriteGroupInfo info = new FavoriteGroupInfo();
							CldOlsFavoriteGroupInfo groupInfo = favorite.groupdata.get(i);
							info.groupName = groupInfo.name;
							info.groupId = groupInfo.id;
							info.infos = new ArrayList<FavoritePoiInfo>();
							FavInfos.add(info);
							// If two server groups share an id, the later index wins, so points go
							// only to the later group and the earlier one stays empty.
							groupMap.put(groupInfo.id, i);
						}
						FavoriteGroupInfo info = new FavoriteGroupInfo();
						info.groupName = "默认分组";
						info.groupId = 0;
						info.infos = new ArrayList<FavoritePoiInfo>();
						FavInfos.add(info);
						
						// This put comes after the server groups, so a server group with id 0 is
						// remapped to the default group and receives no points.
						groupMap.put(0L, FavInfos.size() - 1);
						
						infoSize = favorite.data != null ? favorite.data.size() : 0;
						for (int i = 0; i < infoSize; i++) {
							FavoritePoiInfo poiInfo = new FavoritePoiInfo();
							CldOlsFavoriteInfo favInfo = favorite.data.get(i);
							poiInfo.id = favInfo.id;
							poiInfo.address = favInfo.addr;
							poiInfo.name = favInfo.name;
							poiInfo.displayName = favInfo.name;
							// Server y is used as latitude and x as longitude before the
							// conversion.
							poiInfo.location = new LatLng().latitude(favInfo.y).longitude(favInfo.x);
							poiInfo.location = CoordinateConverter.CldConverLatLng(poiInfo.location);
							boolean isAdd = false;
							if (favInfo.groupid != null && favInfo.groupid.size() > 0) {
								// A point listed under several known groups is added to each one
								// as the same object. For example, groupid [5, 9] with both ids
								// present adds it to two lists.
								for (Long gid : favInfo.groupid) {
									if (groupMap.containsKey(gid)) {
										FavInfos.get(groupMap.get(gid)).infos.add(poiInfo);
										isAdd = true;
									}
								}
							}
							// Points with no group ids, or with only ids missing from the map, end
							// up in the default group.
							if (!isAdd) {
								FavInfos.get(groupMap.get(0L)).infos.add(poiInfo);
							}
						}
						for (FavoriteGroupInfo groupInfo : FavInfos) {
							groupInfo.childCount = groupInfo.infos.size();
						}
					}
					if (favoriteListener != null) {
						favoriteListener.onGetFavorites(favorite.errcode, FavInfos);
					}
				} else {
					if (favoriteListener != null) {
						favoriteListener.onGetFavorites(-1, null);
					}
				}
			}
		});
	}
}
