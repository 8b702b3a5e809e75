/*
 * Keeps saved route favorites in the navigation engine's itinerary store and converts between
 * FavoriteRouteInfo and HPItineraryItem. getRouteList reads each stored item into a list.
 * addRoute, the delete methods and rename change the store, call save, and then request a route
 * sync; addRoute syncs only when the add succeeds. getRouteIndex and getIndex find a stored route
 * by name prefix and exact coordinates, and isExsitRoute and delete build on them. One instance is
 * created lazily and holds the itinerary API.
 */
package com.belbetra.mapapi.favorites;

import android.text.TextUtils;

import com.belbetra.mapapi.model.CoordinatePoint;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldFavoriteUtil;
import com.belbetra.nv.favorites.CldFavorites.SynchType;
import com.belbetra.nv.favorites.CldFavoritesSync;

import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPItineraryAPI;
import hmi.packages.HPItineraryAPI.HPItineraryItem;
import hmi.packages.HPItineraryAPI.HPItineraryPosition;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavoriteRouteManager {

	/**
	 * getRouteList maps stored eCondition 33 to BUS, 32 to WALK and any other value to DRIVE, and
	 * addRoute applies the reverse mapping.
	 */
	public static final int ROUTE_FAVORITES_TYPE_DRIVE = 0;
	public static final int ROUTE_FAVORITES_TYPE_BUS = 1;
	public static final int ROUTE_FAVORITES_TYPE_WALK = 2;

	private HPItineraryAPI mItineraryAPI;
	private static FavoriteRouteManager routeManager;
	/**
	 * addRoute returns -2 when the stored count equals this value.
	 */
	private static int ROUTE_MAX = 100;
	
	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static FavoriteRouteManager getInstance() {
		if (routeManager == null) {
			routeManager = new FavoriteRouteManager();
		}

		return routeManager;
	}

	public FavoriteRouteManager() {
		// Uses the engine environment's itinerary API when one exists, otherwise a standalone
		// HPItineraryAPI.
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		if (sysEnv != null) {
			mItineraryAPI = sysEnv.getItineraryAPI();
		} else {
			mItineraryAPI = new HPItineraryAPI();
		}
	}

	public int getRouteCount() {
		return mItineraryAPI.getCount();
	}

	/**
	 * Reads items 0 to count-1 in store order, so list positions match the indices used by
	 * deleteRoute and rename. Only the first pass point of each item is copied.
	 */
	public List<FavoriteRouteInfo> getRouteList() {
		List<FavoriteRouteInfo> routeLst = new ArrayList<FavoriteRouteInfo>();
		int count = getRouteCount();
		for (int i = 0; i < count; i++) {
			HPItineraryItem mHPItineraryItem = new HPItineraryItem();
			mItineraryAPI.getItem((short) i, mHPItineraryItem);
			HPItineraryPosition mStart = mHPItineraryItem.gettStart();
			HPItineraryPosition mDest = mHPItineraryItem.gettDest();
			HPItineraryPosition[] mPass = mHPItineraryItem.getPtPass();
			
			// Names are formatted on the local item copy only; nothing here writes the item back
			// to the store.
			mHPItineraryItem.uiName = CldFavoriteUtil.formatName(mHPItineraryItem.uiName);
			mStart.uiName = CldFavoriteUtil.formatName(mStart.uiName);
			mHPItineraryItem.settStart(mStart);
			mDest.uiName = CldFavoriteUtil.formatName(mDest.uiName);
			mHPItineraryItem.settDest(mDest);
			
			if (mPass != null && mPass.length > 0 && mPass[0] != null) {
				mPass[0].uiName = CldFavoriteUtil.formatName(mPass[0].uiName);
				mHPItineraryItem.setPtPass(mPass);
			}
			FavoriteRouteInfo info = new FavoriteRouteInfo();
			info.start.name = mStart.uiName;
			// The stored point keeps longitude in x and latitude in y, which is the layout
			// addRoute writes.
			info.start.location = new LatLng(mStart.gettWPoint().y, mStart.gettWPoint().x);
			info.destination.name = mDest.uiName;
			info.destination.location = new LatLng(mDest.gettWPoint().y, mDest.gettWPoint().x);
			if (mPass != null && mPass.length > 0 && mPass[0] != null) {
				CoordinatePoint point = new CoordinatePoint();
				point.name = mPass[0].uiName;
				point.location = new LatLng(mPass[0].gettWPoint().y,mPass[0].gettWPoint().x);
				info.passPoints.add(point);
			}
			// For a bus route the plan mode comes from eType. For a drive route eCondition itself
			// is the plan mode. A walk route leaves planMode at its default.
			int condition = mHPItineraryItem.eCondition;

			// condition 33 marks a bus itinerary, 32 a walking one; anything else is a drive plan mode
			if (condition == 33) {
				info.type = ROUTE_FAVORITES_TYPE_BUS;
				info.planMode = mHPItineraryItem.eType;
			} else if (condition == 32) {
				info.type = ROUTE_FAVORITES_TYPE_WALK;
			} else {
				info.type = ROUTE_FAVORITES_TYPE_DRIVE;
				info.planMode = mHPItineraryItem.eCondition;
			}
			info.routeName = mHPItineraryItem.uiName;
			routeLst.add(info);
		}
		return routeLst;

	}

	/**
	 * Returns 0 on success. It returns -2 when the store is at ROUTE_MAX, and -1 when start,
	 * destination or name is missing or when the store rejects the item.
	 */
	public int addRoute(FavoriteRouteInfo routeInfo) {
		int result = -1;
		if (routeInfo != null && routeInfo.start != null && routeInfo.destination != null && !TextUtils.isEmpty(routeInfo.routeName)) {
			if(getRouteCount() == ROUTE_MAX){
				return -2;
			}
			HPItineraryItem mHPItineraryItem = new HPItineraryItem();
			HPItineraryPosition tStart = new HPItineraryPosition();
			HPItineraryPosition tDest = new HPItineraryPosition();
			
			HPWPoint point = new HPWPoint();
			// The (long) cast drops any fractional part of the coordinate, so a value of 116.7 is
			// stored as 116.
			point.x = (long) routeInfo.start.location.longitude;
			point.y = (long) routeInfo.start.location.latitude;
			tStart.settWPoint(point);
			tStart.uiName = routeInfo.start.name;
			mHPItineraryItem.settStart(tStart);
			HPWPoint point1 = new HPWPoint();
			point1.x = (long) routeInfo.destination.location.longitude;
			point1.y = (long) routeInfo.destination.location.latitude;
			tDest.settWPoint(point1);
			tDest.uiName = routeInfo.destination.name;
			mHPItineraryItem.settDest(tDest);
			
			// Only the first pass point is kept, and uiNumOfPass is set to 1 to match.
			if (routeInfo.passPoints != null && routeInfo.passPoints.size()>0) {
				HPItineraryPosition[] tpass = new HPItineraryPosition[1];
				HPWPoint point2 = new HPWPoint();
				point2.x = (long) routeInfo.passPoints.get(0).location.longitude;
				point2.y = (long) routeInfo.passPoints.get(0).location.latitude;
				tpass[0] = new HPItineraryPosition();
				tpass[0].settWPoint(point2);
				tpass[0].uiName = routeInfo.passPoints.get(0).name;
				mHPItineraryItem.setPtPass(tpass);
				mHPItineraryItem.uiNumOfPass = 1;
			}
			mHPItineraryItem.uiName = routeInfo.routeName;
			// An unrecognised type leaves eCondition and eType as newly constructed.
			switch (routeInfo.type) {
			case ROUTE_FAVORITES_TYPE_DRIVE:
				mHPItineraryItem.eCondition = (byte) routeInfo.planMode;
				break;
			case ROUTE_FAVORITES_TYPE_BUS:
				mHPItineraryItem.eType = (byte) routeInfo.planMode;
				mHPItineraryItem.eCondition = 33;
				break;
			case ROUTE_FAVORITES_TYPE_WALK:
				mHPItineraryItem.eCondition = 32;
				break;
			default:
				break;
			}
			result = mItineraryAPI.add(mHPItineraryItem);
			// save runs whatever add returned. Only a 0 result triggers the sync, and any other
			// code is reported as -1.
			mItineraryAPI.save();
			if (result == 0) {
				//同步收藏
				CldFavoritesSync.getInstance().autoSync(SynchType.SYNCH_ROUTE, true);
			} else {
				result = -1;
			}
		}

		return result;
	}

	/**
	 * A negative index returns false without touching the store. Otherwise the method saves and
	 * syncs even when delete reports failure.
	 */
	public boolean deleteRoute(int routeIndex) {
		boolean result = false;
		if (routeIndex >= 0) {
			if(mItineraryAPI.delete((short) routeIndex) == 0){
				result = true;
			}else {
				result = false;
			}
			mItineraryAPI.save();
			CldFavoritesSync.getInstance().autoSync(SynchType.SYNCH_ROUTE, true);
		}
		return result;
	}
	
	/**
	 * Formats the name the same way getRouteList does before asking the store; a non-negative
	 * answer means a match.
	 */
	public boolean isExist(String routeName){
		String s =CldFavoriteUtil.formatName(routeName);
		return  (mItineraryAPI.isSameName(s)>=0);
	}
	
	public boolean isExsitRoute(FavoriteRouteInfo routeInfo){
		boolean isExsit = false;
		int savePosition = getRouteIndex(routeInfo);
		if(savePosition>=0){
			isExsit = true;
		}
		return isExsit;
	}
	
	
	
	/**
	 * Builds search positions with the same truncating casts as addRoute, so that equal inputs
	 * produce equal stored coordinates. Returns -1 when the name, start or destination is missing.
	 * passPositon is always non-null and stays unset when there are no pass points.
	 */
	public int getRouteIndex(FavoriteRouteInfo routeInfo) {
		//判断存在 返回存储Index
		int savePosition = -1;
		if (routeInfo != null && !TextUtils.isEmpty(routeInfo.routeName) && routeInfo.start != null && routeInfo.destination != null) {
			HPRPPosition startPos = new HPRPPosition();
			HPRPPosition destinationPos = new HPRPPosition();
			HPRPPosition passPositon = new HPRPPosition();
			startPos.uiName = routeInfo.start.name;
			HPWPoint point = new HPWPoint();
			point.x = (long) routeInfo.start.location.longitude;
			point.y = (long) routeInfo.start.location.latitude;
			startPos.setPoint(point);
			destinationPos.uiName = routeInfo.destination.name;
			HPWPoint point1 = new HPWPoint();
			point1.x = (long) routeInfo.destination.location.longitude;
			point1.y = (long) routeInfo.destination.location.latitude;
			destinationPos.setPoint(point1);
			if (routeInfo.passPoints != null && routeInfo.passPoints.size() > 0) {
				CoordinatePoint coordinatePoint = routeInfo.passPoints.get(0);
				passPositon.uiName = coordinatePoint.name;
				HPWPoint point2 = new HPWPoint();
				point2.x = (long) coordinatePoint.location.longitude;
				point2.y = (long) coordinatePoint.location.latitude;
				passPositon.setPoint(point2);
			}
			savePosition = getIndex(routeInfo.routeName, startPos, destinationPos, passPositon);
		}
		return savePosition;
	}
	
	/**
	 * The route name must first pass isSameName. Then the first item is found whose non-empty
	 * stored name is a prefix of routeName and whose start and destination coordinates match
	 * exactly; for example, stored "Home to" matches a query of "Home to work". That first
	 * candidate decides the result, and later items are never checked.
	 */
	private int getIndex(String routeName, HPRPPosition startPos, HPRPPosition destinationPos, HPRPPosition passPositon) {
		int index = -1;

		int position = mItineraryAPI.isSameName(routeName);
		if(position>=0){
			int count = mItineraryAPI.getCount();
			for (int i = 0; i < count; i++) {
				HPItineraryItem mHPItineraryItem = new HPItineraryItem();
				mItineraryAPI.getItem((short) i, mHPItineraryItem);
				String mRouteName = mHPItineraryItem.uiName;
				HPItineraryPosition mStart = mHPItineraryItem.gettStart();
				HPItineraryPosition mDest = mHPItineraryItem.gettDest();
				HPItineraryPosition[] mPass = mHPItineraryItem.getPtPass();
				// stored names may be truncated, so compare against the matching prefix
				if (mRouteName != null && mRouteName.length() > 0 && mRouteName.length() <= routeName.length()
						&& mRouteName.equals(routeName.subSequence(0, mRouteName.length()))
						&& mStart.gettWPoint().x == startPos.getPoint().x 
						&& mStart.gettWPoint().y == startPos.getPoint().y 
						&& mDest.gettWPoint().x == destinationPos.getPoint().x 
						&& mDest.gettWPoint().y == destinationPos.getPoint().y) { 
					// The query counts as having a pass point only when its name is non-empty and
					// both coordinates are above zero. In that case the candidate's first pass
					// point must match in name and coordinates, or -1 is returned.
					if(passPositon != null && !TextUtils.isEmpty(passPositon.uiName) &&( passPositon.getPoint().x >0 && passPositon.getPoint().y >0) ){ 
						if( mPass != null && mPass[0] != null && passPositon.uiName.equals(mPass[0].uiName) && passPositon.getPoint().x == mPass[0].gettWPoint().x && passPositon.getPoint().y == mPass[0].gettWPoint().y ) {
							index = i;
						}
						return index;
					}
					// If the query has no pass point but the candidate stores one, with a
					// non-empty name and non-zero coordinates, the result is -1.
					if( mPass != null && mPass[0] != null && !TextUtils.isEmpty(mPass[0].uiName) && (mPass[0].gettWPoint().x != 0 && mPass[0].gettWPoint().y != 0) ) return index;
					index = i; 
					return index;
				} 
			}
		}
		return index;
	}
	
	
	/**
	 * Finds the stored index by content and then deletes it through deleteRoute, which also saves
	 * and syncs.
	 */
	public boolean delete(FavoriteRouteInfo routeInfo){
		boolean result = false;
		int savePosition = getRouteIndex(routeInfo);
		if(savePosition>=0){
			result = deleteRoute(savePosition);
		}
		return result;
	}

	/**
	 * Indices are deleted one at a time, and each delete shifts the later items down. dataRank
	 * therefore turns the selection into indices that are valid at the moment each delete runs.
	 * The caller's list is sorted and then cleared.
	 */
	public void deleteRouteSeletedList(List<Integer> selectList) {
		ArrayList<Integer> dataList = new ArrayList<Integer>();
		dataList.addAll(dataRank(selectList));
		for (int i = 0; i < dataList.size(); i++) {
			mItineraryAPI.delete((short) dataList.get(i).intValue());
		}
		mItineraryAPI.save();
		dataList.clear();
		selectList.clear();
		//同步收藏
		CldFavoritesSync.getInstance().autoSync(SynchType.SYNCH_ROUTE, true);
	}

	/**
	 * Sorts the list passed in, in place and ascending, then subtracts each element's position.
	 * For example, [5, 2, 7] sorts to [2, 5, 7] and becomes [2, 4, 5].
	 */
	private List<Integer> dataRank(List<Integer> list) {
		// 排序
		ArrayList<Integer> dataList = new ArrayList<Integer>();
		Collections.sort(list, new Comparator<Integer>() {
			public int compare(Integer b1, Integer b2) {
				int num1 = b1;
				int num2 = b2;
				if (num1 > num2) {
					return 1;
				} else if (num1 < num2) {
					return -1;
				} else {
					return 0;
				}
			}
		});
		// each earlier deletion shifts the following indices down by one
		for (int i = 0; i < list.size(); i++) {
			Integer element = list.get(i);
			Integer rank = element - i;
			dataList.add(rank);
		}
		return dataList;
	}
	
	/**
	 * Reads the item at the index, replaces only its name and writes it back; the name is not
	 * passed through formatName. save and sync run even when setItem fails. A negative index
	 * returns false without touching the store.
	 */
	public boolean rename(int routeIndex, String routeName) {
		boolean success = true;
		if(routeIndex>=0){
			HPItineraryItem item = new HPItineraryItem();
			mItineraryAPI.getItem((short)routeIndex, item);
			item.uiName = routeName;
			int result = mItineraryAPI.setItem((short)routeIndex, item);
			mItineraryAPI.save();
			//同步收藏
			CldFavoritesSync.getInstance().autoSync(SynchType.SYNCH_ROUTE, true);
			if (result!= 0){
				success = false;
			}
		} else{
			success = false;
		}
		return success;
	}
}
