/*
 * Keeps a fixed-size table of frequently used places stored through HPOffenUsedAPI and converts
 * its items to FavoritePoiInfo, mapping point x to longitude and y to latitude. sort leaves slots
 * 0 and 1 where they are and packs named items from slot 2 onward toward the front. It records the
 * last filled slot in indexHasData, which add, getCount and getAllOffenUsedInfos depend on. save
 * and delete write the table, persist it and start an automatic sync of the frequently-used data.
 */
package com.belbetra.mapapi.favorites;

import android.text.TextUtils;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldFavoriteUtil;
import com.belbetra.nv.favorites.CldFavorites.SynchType;
import com.belbetra.nv.favorites.CldFavoritesSync;

import hmi.packages.HPDefine.HPLPoint;
import hmi.packages.HPDefine.HPLRect;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPOffenUsedAPI;
import hmi.packages.HPOffenUsedAPI.HPOffenUsedItem;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.List;

public class OffenUsedManager {
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static OffenUsedManager offenUsedManager;
	private HPOffenUsedAPI offenUsedApi = null;
	private int indexHasData = -1;//带名称的常用名最大下标
	private int maxCount = 0;//常用地总条数

	private OffenUsedManager() {
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		if (sysEnv != null) {
			offenUsedApi = CldNvBaseEnv.getHpSysEnv().getOffenUsedAPI();
		} else
			offenUsedApi = new HPOffenUsedAPI();
		// The table size is read once here, and every loop in this class uses it as the slot
		// count.
		maxCount = offenUsedApi.getCount();
	}

	/**
	 * Packs slots 2 and above: each empty slot i takes the first named item found after it, and
	 * that later slot is blanked. For example, with maxCount 5 and names only in slots 3 and 4,
	 * slot 2 takes slot 3's item, then slot 3 takes slot 4's, and indexHasData ends at 3. It
	 * starts at 1 so the two leading slots are still counted when no slot holds a name.
	 */
	private void sort() {
		indexHasData = 1;
		for (int i = 0; i < maxCount; i++) {
			HPOffenUsedItem offenUsedItem = new HPOffenUsedItem();
			offenUsedApi.getItem(i, offenUsedItem);
			if (offenUsedItem != null) {
				// Formatting changes only this local copy, and the emptiness test below uses the
				// formatted name.
				offenUsedItem.uiName = CldFavoriteUtil.formatName(offenUsedItem.uiName);
				offenUsedItem.uiTypeName = CldFavoriteUtil.formatName(offenUsedItem.uiTypeName);
				// Slots 0 and 1 are never moved and never raise indexHasData.
				if (i <= 1) {
					continue;
				}
				if (!TextUtils.isEmpty(offenUsedItem.uiName)) {
					indexHasData = i;
				} else if (TextUtils.isEmpty(offenUsedItem.uiName)) {
					// If no later slot has a name, indexHasData keeps its earlier value, and each
					// following empty slot scans the same tail again.
					for (int j = i + 1; j < maxCount; j++) {
						HPOffenUsedItem offenUsedItem1 = new HPOffenUsedItem();
						offenUsedApi.getItem(j, offenUsedItem1);
						if (!TextUtils.isEmpty(offenUsedItem1.uiName)) {
							offenUsedApi.setItem(i, offenUsedItem1);
							HPOffenUsedItem offenUsedItem2 = new HPOffenUsedItem();
							offenUsedApi.setItem(j, offenUsedItem2);
							indexHasData = i;
							break;
						}
					}
				}
			}
		}
	}

	public static OffenUsedManager getInstance() {
		if (offenUsedManager == null)
			offenUsedManager = new OffenUsedManager();
		return offenUsedManager;
	}

	/**
	 * Returns at most max items, and sort runs even when max is negative.
	 */
	public List<FavoritePoiInfo> getAllOffenUsedInfos(int max) {
	    sort();
		List<FavoritePoiInfo> infos = new ArrayList<FavoritePoiInfo>();
		if (max < 0)
			return infos;
		for (int i = 0; i < maxCount; i++) {
			//前两项序号不变，其余项按倒序读取
			int j;
			if (i <= 1){
				j = i;
			}else {
				// Slots 2 and above are read in reverse. With maxCount 5, i = 2, 3, 4 reads slots
				// 4, 3, 2.
				j = maxCount - i + 1;
			}
			HPOffenUsedItem offenUsedItem = new HPOffenUsedItem();
			offenUsedApi.getItem(j, offenUsedItem);
			if (offenUsedItem != null) {
				// Slots 0 and 1 are included even when unnamed, while other slots need a name.
				// Once max items are collected, the loop keeps running but adds nothing.
				if ((!TextUtils.isEmpty(offenUsedItem.uiName) && j >  1)|| j <=  1) {
					if(infos.size()<max){
						FavoritePoiInfo poiInfo = convertOffenUsed2Info(offenUsedItem, j);
						if (poiInfo != null)
							infos.add(poiInfo);
					}
				}
			}
		}
		return infos;
	}

	/**
	 * The id is the slot index. The result is null for an unnamed slot above 1, which callers
	 * skip.
	 */
	private FavoritePoiInfo convertOffenUsed2Info(HPOffenUsedItem offenUsedItem, int index) {
		FavoritePoiInfo poiInfo = new FavoritePoiInfo();
		poiInfo.id = index;
		if (offenUsedItem != null && (!TextUtils.isEmpty(offenUsedItem.uiName) || index <=  1)) {
			poiInfo.displayName = offenUsedItem.uiName;
			poiInfo.name = offenUsedItem.uiTypeName;
			poiInfo.location = new LatLng();
			if (offenUsedItem.getPoint() != null) {
				// x becomes longitude and y becomes latitude, the reverse of the mapping save
				// uses.
				poiInfo.location.longitude = offenUsedItem.getPoint().x;
				poiInfo.location.latitude = offenUsedItem.getPoint().y;
			}
		} else
			poiInfo = null;
		return poiInfo;
	};
	
	/**
	 * 判断常用地中是否已存在该poi，名称与坐标均相同才算存在
	 * @param info
	 * @return 不存在返回 -1，已存在返回其 index，仅显示名相同而坐标不同返回 -2
	 */
	public int isExist(FavoritePoiInfo info) {
		int exsitIndex=-1;
		if (info == null || TextUtils.isEmpty(info.displayName)|| info.location == null){
			return exsitIndex;
		}
		// The incoming key is info.name when non-empty, else displayName. The stored key is
		// uiTypeName when non-empty, else uiName. All names pass through getFavoriteMaxLength
		// before comparison.
		String currentName = CldFavoriteUtil.getFavoriteMaxLength(info.name);
		String originalName = CldFavoriteUtil.getFavoriteMaxLength(info.displayName);
		// Coordinates are compared after an int cast, so fractional parts are dropped on both
		// sides.
		int inPoix=(int) info.location.longitude;
		int inPoiy=(int) info.location.latitude;
		//判断常用地中有无该地点
		for (int i = 0; i < maxCount; i++) {
			HPOffenUsedItem offenUsedItem = new HPOffenUsedItem();
			offenUsedApi.getItem(i, offenUsedItem);
			String typeName = CldFavoriteUtil.getFavoriteMaxLength(offenUsedItem.uiTypeName);
			String name = CldFavoriteUtil.getFavoriteMaxLength(offenUsedItem.uiName);
			int outPoix=(int) offenUsedItem.getPoint().x;
			int outPoiy=(int) offenUsedItem.getPoint().y;
			if(!TextUtils.isEmpty(typeName)){
				if(!TextUtils.isEmpty(currentName)){
					if(typeName.equals(currentName)){
						if(inPoix==outPoix&&inPoiy==outPoiy){
							exsitIndex = i;
							return exsitIndex;
						}
						if(!TextUtils.isEmpty(name)&&name.equals(originalName)){
							exsitIndex = -2;
						}
					}else if(!TextUtils.isEmpty(name)&&name.equals(originalName)){
						exsitIndex = -2;
						
					}
				}else if(!TextUtils.isEmpty(originalName)){
					if(typeName.equals(originalName)){
						if(inPoix==outPoix&&inPoiy==outPoiy){
							exsitIndex = i;
							return exsitIndex;
						}
						if(originalName.equals(name)){
							exsitIndex = -2;
						}
					}else if(!TextUtils.isEmpty(name)&&name.equals(originalName)){
						exsitIndex = -2;
					}
				}
			}else if(!TextUtils.isEmpty(name)){
				if(!TextUtils.isEmpty(currentName)){
					if(name.equals(currentName)){
						if(inPoix==outPoix&&inPoiy==outPoiy){
							exsitIndex = i;
							return exsitIndex;
						}
						if(name.equals(originalName)){
							exsitIndex = -2;
						}
					}else if(name.equals(originalName)){
						exsitIndex = -2;
					}
				}else if(!TextUtils.isEmpty(originalName)){
					if(name.equals(originalName)){
						if(inPoix==outPoix&&inPoiy==outPoiy){
							exsitIndex = i;
							return exsitIndex;
						}else{
							exsitIndex = -2;
						}
						
					}
				}
			}
		}
		return exsitIndex;
	}

	/**
	 * 判断常用地名是否存在
	 * @param displayName
	 * @return 名称存在返回其 index，否则返回 -1
	 */
	public int isExist(String displayName) {
		int exsitIndex = -1;
		if (TextUtils.isEmpty(displayName))
			return exsitIndex;
		for (int i = 0; i < maxCount; i++) {
			HPOffenUsedItem offenUsedItem = new HPOffenUsedItem();
			offenUsedApi.getItem(i, offenUsedItem);
			// Only the stored name passes through getFavoriteMaxLength, and displayName is
			// compared as given.
			String name = CldFavoriteUtil.getFavoriteMaxLength(offenUsedItem.uiName);
			if (displayName.equals(name)){
				exsitIndex = i;
				return exsitIndex;
			}
		}
		return exsitIndex;
	}
	
	/**
	 * Returns -1 for invalid input, the cleared slot index on success, or -2 when nothing matches.
	 */
	public int delete(FavoritePoiInfo info) {
		if (info == null || TextUtils.isEmpty(info.displayName)|| info.location == null){
			return -1;
		}
		// currentName holds displayName and originalName holds info.name here, the opposite of
		// isExist. The key is info.name when present and is compared against raw stored names.
		String currentName="";
		String originalName="";
		if(!TextUtils.isEmpty(info.displayName)){
			currentName=info.displayName;
		}
		if(!TextUtils.isEmpty(info.name)){
			originalName=info.name;
		}
		int inPoix=(int) info.location.longitude;
		int inPoiy=(int) info.location.latitude;
		//判断常用地中有无该地点
		for (int i = 0; i < maxCount; i++) {
			HPOffenUsedItem offenUsedItem = new HPOffenUsedItem();
			offenUsedApi.getItem(i, offenUsedItem);
			String typeName = offenUsedItem.uiTypeName;
			String name = offenUsedItem.uiName;
			int outPoix=(int) offenUsedItem.getPoint().x;
			int outPoiy=(int) offenUsedItem.getPoint().y;
			if(!TextUtils.isEmpty(originalName)){// 全匹配
				if(!TextUtils.isEmpty(typeName)){
					if(originalName.equals(typeName)&&inPoix==outPoix&&inPoiy==outPoiy){
						HPOffenUsedItem item = new HPOffenUsedItem();
						// An empty item clears the slot. Then the table is saved, sort packs the
						// gap, and the sync starts.
						offenUsedApi.setItem(i, item);
						offenUsedApi.save();
						sort();
						CldFavoritesSync.getInstance().autoSync(SynchType.SYNCH_OFFTENUSED, true);
						return i;
					}
				}else{
					if(!TextUtils.isEmpty(name)&&originalName.equals(name)&&inPoix==outPoix&&inPoiy==outPoiy){
						HPOffenUsedItem item = new HPOffenUsedItem();
						offenUsedApi.setItem(i, item);
						offenUsedApi.save();
						sort();
						CldFavoritesSync.getInstance().autoSync(SynchType.SYNCH_OFFTENUSED, true);
						return i;
					}
				}
			}else if(!TextUtils.isEmpty(currentName)){
				if(!TextUtils.isEmpty(typeName)){
					if(currentName.equals(typeName)&&inPoix==outPoix&&inPoiy==outPoiy){
						HPOffenUsedItem item = new HPOffenUsedItem();
						offenUsedApi.setItem(i, item);
						offenUsedApi.save();
						sort();
						CldFavoritesSync.getInstance().autoSync(SynchType.SYNCH_OFFTENUSED, true);
						return i;
					}
				}else{
					if(!TextUtils.isEmpty(name)&&currentName.equals(name)&&inPoix==outPoix&&inPoiy==outPoiy){
						HPOffenUsedItem item = new HPOffenUsedItem();
						offenUsedApi.setItem(i, item);
						offenUsedApi.save();
						sort();
						CldFavoritesSync.getInstance().autoSync(SynchType.SYNCH_OFFTENUSED, true);
						return i;
					}
				}
				
			}
		}
		offenUsedApi.save();
		return -2;
	}

	/**
	 * 查询坐标点处的常用地
	 * @param reqestMaxNum
	 *            需要数据最大存数
	 */
	public List<FavoritePoiInfo> getOffenUsed(long x, long y, int reqestMaxNum) {
		List<FavoritePoiInfo> infos = new ArrayList<FavoritePoiInfo>();
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		// This reads a fresh API from the environment instead of the field, and it returns an
		// empty list when there is no environment.
		HPOffenUsedAPI offenUsedApi = sysEnv != null ? sysEnv.getOffenUsedAPI() : null;
		if (offenUsedApi != null) {
			HPLPoint p = new HPLPoint();
			p.x = x;
			p.y = y;
			// Every array element is created beforehand because hittest fills these objects. Only
			// the first selectNum entries are read.
			HPLongResult[] pDrewIndices = new HPLongResult[reqestMaxNum];
			HPLRect[] pRects = new HPLRect[reqestMaxNum];
			for (int i = 0; i < reqestMaxNum; i++) {
				pRects[i] = new HPLRect();
				pDrewIndices[i] = new HPLongResult();
			}
			int selectNum = offenUsedApi.hittest(p, pDrewIndices, pRects, reqestMaxNum);
			for (int i = 0; i < selectNum; i++) {
				HPOffenUsedItem offenUsedItem = new HPOffenUsedItem();
				offenUsedApi.getItem(pDrewIndices[i].getData(), offenUsedItem);
				FavoritePoiInfo info = convertOffenUsed2Info(offenUsedItem, pDrewIndices[i].getData());
				if (info != null)
					infos.add(info);
			}
		}
		return infos;
	}

	/**
	 * Returns 1 when stored, -1 for a display name already present, or 0 for invalid input or a
	 * full table. With maxCount 10 and indexHasData 4, the item goes to slot 5. With indexHasData
	 * 9, the result is 0.
	 */
	public int add(FavoritePoiInfo info) {
		if (indexHasData < 0)
			sort();
		if (indexHasData >= maxCount - 1)
			return 0;
		int result = save(indexHasData + 1, info);
		if (result == 1)
			sort();
		return result;
	}

	public int modify(int index, FavoritePoiInfo info) {
		// Indexes at or above maxCount - 1 return 0, and indexHasData is not recomputed after a
		// write.
		if (index >= maxCount - 1)
			return 0;
		return save(index, info);
	}

	private int save(int index, FavoritePoiInfo info) {
		int result = 0;
		if (info == null || TextUtils.isEmpty(info.displayName) || info.location == null || index < 0)
			return result;
		// Uniqueness is checked against every slot, including the one being written.
		int isExist = isExist(info.displayName);
		if (isExist != -1) {
			result = -1;
			return result;
		}
		HPOffenUsedItem offenUsedItem = new HPOffenUsedItem();
		offenUsedItem.uiName = CldFavoriteUtil.getFavoriteMaxLength(info.displayName);
		offenUsedItem.uiTypeName = CldFavoriteUtil.getFavoriteMaxLength(info.name);
		HPWPoint point = new HPWPoint();
		// Coordinates are stored as longs, so fractional degrees are truncated.
		point.x = (long) info.location.longitude;
		point.y = (long) info.location.latitude;
		offenUsedItem.setPoint(point);
		offenUsedApi.setItem(index, offenUsedItem);
		offenUsedApi.save();
		result = 1;
		CldFavoritesSync.getInstance().autoSync(SynchType.SYNCH_OFFTENUSED, true);
		return result;
	}

	public int getCount() {
		if (indexHasData <0) {
			sort();
		}
		// Counts slots 0 through indexHasData, so the result is at least 2 once sort has run.
		return indexHasData+1;
	}
}
