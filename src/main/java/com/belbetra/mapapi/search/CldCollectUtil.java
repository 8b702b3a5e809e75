/*
 * Looks up saved places at a touched map position, checking favorites first and then frequently
 * used places. dealTouchCollectPoint builds a CldPoiInfo from the first usable hit, while
 * isClickCollect only reports whether either lookup found anything.
 */
package com.belbetra.mapapi.search;

import android.text.TextUtils;

import com.belbetra.mapapi.favorites.FavoriteManager;
import com.belbetra.mapapi.favorites.FavoritePoiInfo;
import com.belbetra.mapapi.favorites.OffenUsedManager;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;

import hmi.packages.HPDefine;
import hmi.packages.HPVector2D;

import java.util.List;

public class CldCollectUtil {
	public static CldSearchSpec.CldPoiInfo dealTouchCollectPoint(HPVector2D position) {
		HPDefine.HPLPoint pt2 = new HPDefine.HPLPoint();  
		pt2.x = (long)position.x; 
		pt2.y = (long)position.y; 
		CldSearchSpec.CldPoiInfo poiInfo2 = new CldSearchSpec.CldPoiInfo(); 
		List<FavoritePoiInfo> favItems = FavoriteManager.getInstance().getFavPoi((short) position.x, (short) position.y, 1);
		List<FavoritePoiInfo> OffenUsedItems = OffenUsedManager.getInstance().getOffenUsed((short) position.x, (short) position.y, 1);
		// A favorite wins only if its location has nonzero longitude and latitude; otherwise the
		// frequently used list is tried and overwrites the fields copied so far.
		if(favItems != null && favItems.size() > 0){
			// The display name is preferred, and an empty one falls back to the stored name.
			if(!TextUtils.isEmpty(favItems.get(0).displayName)){
				poiInfo2.name = favItems.get(0).displayName;
			}else{
				poiInfo2.name = favItems.get(0).name;
			}
			poiInfo2.location = favItems.get(0).location;
			poiInfo2.address = favItems.get(0).address;
			if(poiInfo2 != null && poiInfo2.location != null && poiInfo2.location.longitude != 0 && poiInfo2.location.latitude != 0){
				return poiInfo2;
			}
		} 
		if(OffenUsedItems != null && OffenUsedItems.size() > 0){
			if(!TextUtils.isEmpty(OffenUsedItems.get(0).displayName)){
				poiInfo2.name = OffenUsedItems.get(0).displayName;
			}else{
				poiInfo2.name = OffenUsedItems.get(0).name;
			}
			poiInfo2.location = OffenUsedItems.get(0).location;
			poiInfo2.address = OffenUsedItems.get(0).address;
			if(poiInfo2 != null && poiInfo2.location != null && poiInfo2.location.longitude != 0 && poiInfo2.location.latitude != 0){
				return poiInfo2;
			}
		}
		// Null when neither list yields an entry with a nonzero location.
		return null;
	}
	
	/**
	 * Can return true even when dealTouchCollectPoint returns null, because it only checks that a
	 * list is non-empty and ignores zero locations.
	 */
	public static boolean isClickCollect(HPVector2D position){
		List<FavoritePoiInfo> favItems = FavoriteManager.getInstance().getFavPoi((short) position.x, (short) position.y, 1);
		List<FavoritePoiInfo> OffenUsedItems = OffenUsedManager.getInstance().getOffenUsed((short) position.x, (short) position.y, 1);
		if((favItems != null && favItems.size()>0) || (OffenUsedItems != null && OffenUsedItems.size()>0))
			return  true;
		else 
			return false;
	}
}
