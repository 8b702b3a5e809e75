/*
 * Reacts to the server's map-version reply by bringing locally cached versions and data in line
 * with the server. On a successful result, a background task runs these steps in order: the
 * offline map version check, the traffic (TMC) cache check, switching on online map download when
 * an online version is known, and the optional symbol package update. Each check reads a version
 * cached under a key through the common API and compares it with the server's. On a mismatch it
 * clears the related cache, then stores the server version under the same key. The map list and
 * symbol files are downloaded synchronously into the download directory and are moved into the app
 * path only after a self-check or MD5 match.
 */
package com.belbetra.nv.mapmgr;

import android.text.TextUtils;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;
import com.belbetra.mapmgr.CnvMapMgr;
import com.belbetra.net.CldFileDownloader;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.module.pub.CldKCommonAPI;
import com.belbetra.ols.module.pub.bean.CldVersionInfo;
import com.belbetra.ols.module.pub.parse.ProtGetMapVersion;
import com.belbetra.typecode.CldTypeCode;
import com.belbetra.utils.CldAlg;
import com.belbetra.utils.CldNumber;
import com.belbetra.utils.CldTask;

import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;

import java.util.List;

/**
 * 地图版本获取接口
 */
public class CldCheckMapVerListener implements CldKCommonAPI.ICldKCheckMapVerListener {

	@Override
	public void onGetVersionResult(int nRet) {
		// Any nonzero result is ignored, so nothing is cleared or downloaded when the version
		// query failed.
		if (nRet == 0) {
			// The steps do synchronous network and file work, so they run off the caller's thread.
			CldTask.execute(new Runnable() {
				@Override
				public void run() {
					// One try covers all steps, so an exception in handleVersion also skips the
					// TMC, online-switch and symbol steps.
					try {
						handleVersion();
						handleTmcCache();
						String olver = CldKCommonAPI.getInstance().getMapVerInfo().getOnlinever();
						if (!TextUtils.isEmpty(olver)) {
							//设置在线地图下载开关
							HPDefine.HPLongResult pParams = new HPDefine.HPLongResult();
							pParams.setData(1);
							CldNvBaseEnv.getHpSysEnv().getCommonAPI().setOnlineParams(3, pParams);
							CldLog.i("switch on online map download!");
						}
						if (CldMapOnlineCheck.isSymbolUpdateEnable()) {
							handleSymbol();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/** 地图版本处理 */
	private void handleVersion() {
		HPCommonAPI commonapi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
		HPCommonAPI.HPCachedVersion version = new HPCommonAPI.HPCachedVersion();
		version.sKey = "OLMAPVER";
		commonapi.getVersion(3, version);
		String cacheVer = version.sVersion;
		CldVersionInfo ver = CldKCommonAPI.getInstance().getMapVerInfo();
		String mapver = ver.getVer();
		// The substrings below reach index 10, and an empty or short version stops all map
		// handling here.
		if (TextUtils.isEmpty(mapver) || mapver.length() < 16) {
			CldLog.e("map version error !!:" + mapver);
			return;
		}

		String patver = ver.getPatchMap();
		String spver = ver.getPatchSp();
		// The short version is characters 0-2 plus 7-10 of the full version; e.g.
		// "ABCDEFGHIJKLMNOP" gives "ABCHIJK". It names the server folder for the map list and is
		// used for the base patch lookup.
		String shortv = mapver.substring(0, 3) + mapver.substring(7, 11);
		// A patch sequence number only counts when the patch belongs to this short version;
		// otherwise the remote sp is treated as 0.
		if (TextUtils.isEmpty(patver) || !shortv.equals(patver)) {
			spver = "0";
		}
		int remoteSp = CldNumber.parseInt(spver);
		int localSp = CldMapMgrUtil.getSpCode();

		// 增量包已成功合入， 跳过增量包下载
		if (CldMapLoader.isBasePatchExist(shortv.toLowerCase(), remoteSp)) {
			localSp = remoteSp; //sp更新
			CnvMapMgr.getInstance().setNewMapVersion(mapver, remoteSp, 0);
		}

		CldLog.i("map:" + mapver + ",patver:" + patver + ",rmote sp:" + remoteSp + ",local sp:" + localSp + ",olver:"
				+ ver.getOnlinever());

		// From here remoteSp is 0, so a newer map recorded below gets sp 0; the merged-patch case
		// above was already recorded with its own sp.
		remoteSp = 0;

		// 新版本未启用， 设置更新标志， 下次启动再生效
		int updateFlag = 0;
		// Positive means the server map is newer than the loaded offline map, negative older, zero
		// equal.
		int verCmp = CldMapMgrUtil.compareMapver(mapver, CldMapLoader.getOfflineMapver());
		CldLog.i("verCmp: " + verCmp);
		CldMapLoader.updateMapInfo(ver);
		if (verCmp > 0) {
			updateFlag = 1; // 新的包
		} else if (verCmp < 0) {
			remoteSp = 0;
			CnvMapMgr.getInstance().setNewMapVersion(mapver, localSp, 0);
		}
		// The update flag survives only if the new map list downloads, passes its self-check and
		// reloads.
		if (verCmp > 0) {
			// 启动地址包更新
			boolean bRet = handleMapList(shortv.toLowerCase());
			if (!bRet) {
				updateFlag = 0;
			}
		}
		// For equal or older server maps the list is still refreshed, but the result changes no
		// flag.
		if (verCmp <= 0) {
			handleMapList(shortv.toLowerCase());
		}
		if (updateFlag > 0) {
			CldMapMgrUtil.setNewOffLineMapVer(true);
			CnvMapMgr.getInstance().setNewMapVersion(mapver, remoteSp, updateFlag);
		}

		// The static flag makes the map-list listener fire at most once per process, although this
		// handler can run again from the periodic recheck.
		if (!CldMapLoader.hasNotifyMapListCheckStatus && CldMapLoader.iMapListCheckListener != null) {
			CldMapLoader.hasNotifyMapListCheckStatus = true;
			CldMapLoader.iMapListCheckListener.onMapListCheckResult();
		}
		String olver = ver.getOnlinever();
		if (!TextUtils.isEmpty(olver)) {
			boolean saveCitiesVersion = true;
			// An empty cached version means nothing is cleared; the server version is only saved.
			if (!TextUtils.isEmpty(cacheVer) && !cacheVer.equals(olver)) {
				// 地图版本不一致， 清除在线地图缓存
				HPDefine.HPLongResult pParams = new HPDefine.HPLongResult();
				pParams.setData(0);
				commonapi.setOnlineParams(3, pParams); // 不下载在线地图
				// With the merged base package present, only districts whose version changed are
				// cleared; otherwise the whole online cache is cleared.
				if (CldFile.isExist(CldNvBaseEnv.getAppPath() + "/data/base2.ndz")) {
					// 清除各市合包资源
					handleOnlineDistrictMapVersion(false);
					// The call above has already stored every district version, so the later save
					// is skipped.
					saveCitiesVersion = false;
				} else {
					String intVer = Integer.toHexString(CldAppUtilJni.getIntVersion());
					commonapi.setOnlineParams(1, null);// 清除缓存
					CldLog.w("checkOnlineMapVerion clear cache!!! app ver: " + CldNvBaseEnv.getAppVersion() + "("
							+ intVer + "), online map ver: " + olver);
				}
				// Download is switched off while clearing and switched back on afterwards.
				pParams.setData(1);
				commonapi.setOnlineParams(3, pParams);// 支持在线地图
			}
			version.sVersion = olver;
			commonapi.setOnlineParams(7, version);// 保存本次地图版本
			if (saveCitiesVersion) {
				// 保存各市合包资源版本
				handleOnlineDistrictMapVersion(true);
			}
		}

	}

	/**
	 * Walks the server's per-district versions, each cached under "M" plus the district id. With
	 * justSaveVersion false, a district whose cached version is empty or different has its
	 * buffered data deleted; in both modes the server version is then stored. Nothing happens when
	 * the version info or its district list is null.
	 */
	private void handleOnlineDistrictMapVersion(boolean justSaveVersion) {
		CldVersionInfo ver = CldKCommonAPI.getInstance().getMapVerInfo();
		if (ver == null || ver.getDistrictVersions() == null) {
			return;
		}
		List<ProtGetMapVersion.ProtDistrictVersion> districtVersions = ver.getDistrictVersions();
		for (ProtGetMapVersion.ProtDistrictVersion districtVersion : districtVersions) {
			String olver = districtVersion.ver;
			HPCommonAPI commonapi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
			HPCommonAPI.HPCachedVersion version = new HPCommonAPI.HPCachedVersion();
			version.sKey = "M" + districtVersion.id;
			commonapi.getVersion(3, version);
			String cacheVer = version.sVersion;
			if (!justSaveVersion && (TextUtils.isEmpty(cacheVer) || !cacheVer.equals(olver))) {
				// 地图版本不一致， 清除对应市的在线地图缓存
				commonapi.deleteDBufData(commonapi.getDistrictOrder(districtVersion.id));
				CldLog.w("CLDLOG", "checkOnlineMapVerion deleteDBufData " + districtVersion.id + " cacheVer:"
						+ cacheVer + ",onlinever:" + olver);
			}
			version.sVersion = olver;
			commonapi.setOnlineParams(7, version);// 保存本次地图版本
		}
	}

	/** 交通数据缓存处理 */
	private void handleTmcCache() {
		// Refreshes the traffic data version from the server first; an empty result leaves the
		// cache untouched.
		CldKCommonAPI.getInstance().checkKrtiVersion();
		String tmcVer = CldKCommonAPI.getInstance().getKrtiVersion();
		CldLog.i("handleTmcCache get online tmc version: " + tmcVer);
		if (!TextUtils.isEmpty(tmcVer)) {
			HPCommonAPI commonapi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
			HPCommonAPI.HPCachedVersion version = new HPCommonAPI.HPCachedVersion();
			version.sKey = "TMC_DATA";
			commonapi.getVersion(3, version);
			String cacheVer = version.sVersion;
			// Unlike the online map cache, an empty cached TMC version also triggers clearing.
			if (TextUtils.isEmpty(cacheVer) || !cacheVer.equals(tmcVer)) {
				String intVer = Integer.toHexString(CldAppUtilJni.getIntVersion());
				commonapi.setOnlineParams(4, null);
				CldLog.w("handleTmcCache clear cache!!! app ver: " + CldNvBaseEnv.getAppVersion() + "(" + intVer
						+ "), tmc ver: " + tmcVer);
			}
			version.sVersion = tmcVer;
			commonapi.setOnlineParams(7, version);// 保存本次TMC数据版本
		}
	}

	/** 符号处理 */
	private void handleSymbol() {
		// The symbol download is only tried over WiFi; otherwise nothing happens until the next
		// version result.
		if (CldPhoneNet.isWifiConnected()) {
			CldVersionInfo ver = CldKCommonAPI.getInstance().getMapVerInfo();
			String expver = ver.getSymbolVer();
			String expmd5 = ver.getSymbolMd5();
			CldLog.i(expver + ", md5:" + expmd5);
			if (TextUtils.isEmpty(expver) || TextUtils.isEmpty(expmd5)) {
				return;
			}
			boolean bUpdate = false;
			// E.g. "12345678" splits into flag "678" and version "12345"; values of four
			// characters or fewer never update.
			expver = expver.trim().replace(",", "");
			if (expver.length() > 4) {
				String exver = expver.substring(expver.length() - 3);
				expver = expver.replace(exver, "");
				CldLog.i("expver: " + expver + "[" + exver + "]");
				bUpdate = isSymbolUpdate(expver, exver);
			}
			if (!bUpdate) {
				return;
			}
			String downloadDomain = CldKConfigAPI.getInstance().getSvrDomain(23);
			if (TextUtils.isEmpty(downloadDomain)) {
				downloadDomain = "http://download.mapdata.example/data/cnfmm";
			}
			String url = downloadDomain + "/" + expver + "/symbol.ndz";
			String target = CldNvBaseEnv.getAppDownloadFilePath();
			CldLog.i("symbol file: " + url + ", target:" + target);
			CldFileDownloader fileDownloader = new CldFileDownloader();
			fileDownloader.downloadFileSync(url, target, false, null);
			String fileName = target + "/symbol.ndz";
			// 同步处理
			String md5 = CldAlg.getMd5(fileName);
			if (expmd5.equalsIgnoreCase(md5)) {
				target = CldNvBaseEnv.getAppPath() + "/symbol.ndz_new";
				CldFile.rename(fileName, target);
			} else {
				CldLog.e("symbol download fail!, md5: " + md5 + ", expmd5: " + expmd5);
			}
		}
	}

	/**
	 * Returns false unless a local symbol version exists, does not already contain the server
	 * version, the flag has exactly three characters, and the local prefix does not sort after the
	 * server version. Flag "000" then always updates; any other flag updates when the auto map
	 * version outweighs it.
	 */
	private boolean isSymbolUpdate(String ver, String verFlag) {
		boolean result = false;
		String localVer = CldTypeCode.getSymbolVersion();
		// 当前的符号包不包含,为新符号包要求格式错误,旧符号递增
		if (TextUtils.isEmpty(localVer) || TextUtils.isEmpty(ver) || TextUtils.isEmpty(verFlag) || localVer.contains(ver)
				|| verFlag.length() != 3 || localVer.substring(0, ver.length()).compareTo(ver) > 0) {
			return result;
		}
		if (verFlag.equals("000")) { // 新版本默认全部符号
			result = true;
		} else { // 旧版本按地图版本比较
			String mapVer = CldMapLoader.getAutoMapver();
			// Each pair is weighted as first char code times 36 plus second; e.g. flag "0AB" gives
			// 65*36+66=2406, compared with characters 9 and 10 of the auto map version.
			int olver = verFlag.charAt(1) * 36 + verFlag.charAt(2);
			int mpver = mapVer.charAt(9) * 36 + mapVer.charAt(10);
			if (mpver > olver) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 离线地图地址列表文件(MDMAPLST.CLD)处理
	 * 
	 * @param shortVer
	 * @return true 表示成功
	 */
	private boolean handleMapList(String shortVer) {
		// Returns true when the local list already matches the server version or a fresh list
		// downloads, passes self-check and reloads; otherwise false.
		String mapver = CldKCommonAPI.getInstance().getMapVerInfo().getVer();
		String cmpVer = CnvMapMgr.getInstance().getMapListVer();

		CldLog.d("handleMapList ver: " + mapver + ", lst ver: " + cmpVer);
		// An empty server version returns false without downloading.
		if (!TextUtils.isEmpty(mapver)) {
			// A missing or shorter-than-7 local list version skips the comparison and goes
			// straight to download.
			if (!TextUtils.isEmpty(cmpVer) && cmpVer.length() >= 7) {
				if (CldMapMgrUtil.compareMapver(mapver, cmpVer) == 0) {
					return true;
				} else {
					// 准备备份的地址列表文件，以供比较
					if (CldMapOnlineCheck.mapListUpdateListener != null) {
						HPOSALDefine.HPManifestInfo out_manifest_v2 = new HPOSALDefine.HPManifestInfo();
						CldNvBaseEnv.getHpSysEnv().getOSEXAPI().getManifestGetInfo(out_manifest_v2);
						String shortVersionMapList = "";
						// Short forms use the same 0-2 plus 7-10 slicing, only for strings longer
						// than 12 characters; otherwise empty strings are passed.
						if (cmpVer.length() > 12) {
							 shortVersionMapList = cmpVer.substring(0, 3) + cmpVer.substring(7, 11);
						}
						String s = "";
						if ( out_manifest_v2.strMapVersion2.length() > 12) {
							s = out_manifest_v2.strMapVersion2.substring(0, 3) + out_manifest_v2.strMapVersion2.substring(7, 11);
						}						
						CldMapOnlineCheck.mapListUpdateListener.onBackUpMapListFile(shortVersionMapList, s);
					}
				}
			}
			String downloadDomain = CldKConfigAPI.getInstance().getSvrDomain(23);
			if (TextUtils.isEmpty(downloadDomain)) {
				downloadDomain = "http://download.mapdata.example/data/cnfmm";
			}
			String url = downloadDomain + "/" + shortVer + "/MDMAPLST.CLD";
			String target = CldNvBaseEnv.getAppDownloadFilePath();
			CldLog.i("map list file: " + url + ", target:" + target);
			CldFileDownloader fileDownloader = new CldFileDownloader();
			fileDownloader.downloadFileSync(url, target, false, null);
			String fileName = target + "/MDMAPLST.CLD";
			// A self-check result of 1 means valid; the file then replaces the app's list, and the
			// reload must return 0 for success.
			int ret = CnvMapMgr.getInstance().selfCheck(fileName);
			if (1 == ret) {
				target = CldNvBaseEnv.getAppPath() + "/MDMAPLST.CLD";
				CldFile.rename(fileName, target);
				ret = CnvMapMgr.getInstance().reloadMaplist();
				if (ret == 0) {
					return true;
				}
			} else {
				CldLog.e("map list download fail!, selt check fail!");
			}
		}
		return false;
	}
}
