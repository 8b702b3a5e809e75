/*
 * Maps each SynchType to a numeric cloud-sync code and passes it to the engine's common API
 * through updateKCloud. A sync counts as successful only when the engine returns 0. The loader
 * first re-initialises the address book, the route-plan data or both for the three address and
 * route types, then runs the same sync. Both methods fetch the engine environment from
 * CldNvBaseEnv on every call and keep no state.
 */
package com.belbetra.nv.favorites;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPAddressBookAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPSysEnv;

import java.util.HashMap;

public class CldFavorites {
	/**
	 * Each constant selects one code for updateKCloud in sync. Combined constants send the sum of
	 * the single codes. For example, SYNCH_ADDRESS_AND_ROUTE sends 33, which is 1 + 32, the
	 * ADDRESS and ROUTE codes.
	 */
	public static enum SynchType {
		SYNCH_OFFTENUSED, //常用地点
		SYNCH_ADDRESS, //家、公司同步
		SYNCH_ROUTE, //最近路线同步
		SYNCH_ADDRESS_AND_ROUTE, 
		SYNCH_ALLADDR_AND_ROUTE, //全部收藏夹 与路线
		
		SYNCH_SHAREMAP, //收藏 分享地图
		SYNCH_SHAREMAP_POI, //收藏 分享POI列表
		SYNCH_SHAREMAP_AND_POI,
		SYNCH_COLLECTION_SHAREMAP, 	//收藏 分享最近路线与分享地图，分享POI
		SYNCH_ADDRESS_AND_ROUTE_AND_SHAREMAP, 
		SYNCH_ALLADDR_AND_ROUTE_AND_SHAREMAP,//全部收藏夹 与路线
	}
	
	/*************************************************************************
	 * @Description: 同步收藏夹接口，传参mSynchType用于指定同步的项目
	 *************************************************************************/
	public static boolean sync(SynchType mSynchType) {
		boolean isSucced = false;
		int result = -1;
		HashMap<String, String> evtParam = new HashMap<String, String>();
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		// Every constant has its own case. A null argument makes this switch throw
		// NullPointerException before any engine call.
		switch (mSynchType) {
		case SYNCH_OFFTENUSED:
			evtParam.put("CMYUN_SYNC_TYPE", "16");
			result = sysEnv.getCommonAPI().updateKCloud(16);
			break;
		case SYNCH_ADDRESS:
			evtParam.put("CMYUN_SYNC_TYPE", "1");
			result = sysEnv.getCommonAPI().updateKCloud(1);
			break;
		case SYNCH_ROUTE:
			evtParam.put("CMYUN_SYNC_TYPE", "32");
			result = sysEnv.getCommonAPI().updateKCloud(32);
			break;
		case SYNCH_ADDRESS_AND_ROUTE:
			
			evtParam.put("CMYUN_SYNC_TYPE", "33");
			result = sysEnv.getCommonAPI().updateKCloud(33);
			break;
		case SYNCH_ALLADDR_AND_ROUTE:
			// 49 is 1 + 16 + 32, the ADDRESS, OFFTENUSED and ROUTE codes together.
			evtParam.put("CMYUN_SYNC_TYPE", "49");
			result = sysEnv.getCommonAPI().updateKCloud(49);
			break;
        case SYNCH_SHAREMAP:
            evtParam.put("CMYUN_SYNC_TYPE", "8192");
            result = sysEnv.getCommonAPI().updateKCloud(8192);
            break;
        case SYNCH_SHAREMAP_POI:
            evtParam.put("CMYUN_SYNC_TYPE", "32768");
            result = sysEnv.getCommonAPI().updateKCloud(32768);
            break;
        case SYNCH_SHAREMAP_AND_POI: //收藏 分享到云端
            // 40960 is 8192 + 32768, the SHAREMAP and SHAREMAP_POI codes together.
            evtParam.put("CMYUN_SYNC_TYPE", "40960");
            result = sysEnv.getCommonAPI().updateKCloud(40960);
            break;
        case SYNCH_COLLECTION_SHAREMAP: //收藏 分享
            evtParam.put("CMYUN_SYNC_TYPE", "16384");
            result = sysEnv.getCommonAPI().updateKCloud(16384);
            break;
        case SYNCH_ADDRESS_AND_ROUTE_AND_SHAREMAP: //收藏 分享
            // 57377 is 1 + 32 + 8192 + 16384 + 32768. The next case adds the OFFTENUSED code 16 to
            // give 57393.
            evtParam.put("CMYUN_SYNC_TYPE", "57377");
            result = sysEnv.getCommonAPI().updateKCloud(57377);
            break;
        case SYNCH_ALLADDR_AND_ROUTE_AND_SHAREMAP: //收藏 分享
            evtParam.put("CMYUN_SYNC_TYPE", "57393");
            result = sysEnv.getCommonAPI().updateKCloud(57393);
            break;
		}
		CldLog.p("sync  result=" + result);
		// Only 0 from updateKCloud maps to true. Any other return, including the initial -1, gives
		// false.
		if (result == 0) {
			isSucced = true;
		}
		return isSucced;
	}

	/*************************************************************************
	 * @Description:加载数据并且同步收藏夹数据
	 * @return void
	 *************************************************************************/
	public static void loadDateCollectedCloud(SynchType mSynchType) {
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();

		HPAddressBookAPI addressBookApi = sysEnv.getAddrBookAPI();
		HPRoutePlanAPI hPRoutePlanAPI = sysEnv.getRoutePlanAPI();
		// Only these three types reload local data before syncing. Every other type goes straight
		// to sync.
		switch (mSynchType) {
		case SYNCH_ADDRESS:
			addressBookApi.reInit();
			break;
		case SYNCH_ROUTE:
			hPRoutePlanAPI.rsReInit();
			break;
		case SYNCH_ADDRESS_AND_ROUTE:
			addressBookApi.reInit();
			hPRoutePlanAPI.rsReInit();
			break;
		}
		// The boolean from sync is not passed back, so callers of this method get no success
		// indication.
		sync(mSynchType);
	}
	
}
