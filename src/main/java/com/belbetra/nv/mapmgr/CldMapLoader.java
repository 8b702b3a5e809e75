/*
 * Prepares the navigation engine's map data at startup and keeps track of the map version in use.
 * hasNewVersionMapData scans data/ for zip packages and queues them in the shared unZipFiles list.
 * loadData then installs the bundled map list if it is absent and extracts the queued zips into
 * staging folders, which moveDir merges into data. After that it deletes obsolete pack files and
 * registers the remaining packs with the engine through addPack. The queue is filled only by
 * hasNewVersionMapData, so it must run before loadData for anything to be extracted. updateMapInfo
 * fills the shared MapVerInfo and the online and offline version strings, persisting some of them
 * to CldSetting, and the getters read these back.
 */
package com.belbetra.nv.mapmgr;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.belbetra.device.CldPhoneStorage;
import com.belbetra.file.CldDirectory;
import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;
import com.belbetra.mapmgr.CnvMapMgr;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.ICldProgressListener;
import com.belbetra.ols.module.pub.bean.CldVersionInfo;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldZip;

import hmi.packages.HPOSALDefine;
import hmi.packages.HPOSEXAPI;
import hmi.packages.HPSysEnv;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CldMapLoader {

	/**
	 * Reset to false by loadData and resetMapDataStatus and reported by hasLoadOldMapData.
	 */
	private static boolean 		hasLoadOldData  	= false;
	/**
	 * One shared instance; getMapVerInfo returns this object itself, so callers see later changes
	 * made by updateMapInfo.
	 */
	private static MapVerInfo 	mMapVerInfo			= new MapVerInfo();
	/**
	 * Read by isInstalled as a length-prefixed list: element 0 holds the count and elements
	 * 1..count hold map ids.
	 */
	private static int[]		mLoadMap			= null;
	/**
	 * Cached online version, filled by updateMapInfo or lazily by getOnlineMapver from the
	 * ONLINE_MAP_VERSION setting.
	 */
	private static String       mOlMapVer           = null;
	/**
	 * Offline version, set only in updateMapInfo and returned by getOfflineMapver and
	 * getAutoMapver.
	 */
	private static String       mOfMapVer           = null;
	
	public static  IMapListCheckListener	iMapListCheckListener = null;
	public static  boolean	hasNotifyMapListCheckStatus = false;
	
	public interface IMapListCheckListener {
		void onMapListCheckResult();
	}
	
	/**
	 * Plain holder whose fields stay null until updateMapInfo fills them from a manifest or a
	 * CldVersionInfo.
	 */
	public static class MapVerInfo {
		public String check;
		public String isbn;
		public String product;
		public String publish;
		public String version;
	}

	/**
	 * Returns 0 on every path; the addPack results are only logged. Extraction and moving happen
	 * before any addPack call, so packs just moved into data/ are the ones registered below.
	 */
	public static int loadData(HPSysEnv sysEnv, ICldProgressListener progressListener) {
		InputStream is = null;
		// The list file is copied from the assets' res folder only when it is missing. Removing
		// OFFLINE_MAP_VERSION makes updateMapInfo fall back to the manifest version.
		if (!CldFile.isExist(CldNvBaseEnv.getAppPath() + "/MDMAPLST.CLD")) {
			try {
				AssetManager assetManager = CldNvBaseEnv.getAppContext().getAssets();
				is = assetManager.open("res"+File.separator+"MDMAPLST.CLD");
				CldFile.copy(is, "MDMAPLST.CLD", CldNvBaseEnv.getAppPath());
				CldSetting.remove("OFFLINE_MAP_VERSION");
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				if(is != null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		hasLoadOldData = false;

		// Consumes the queue built by hasNewVersionMapData. With an empty queue it only moves
		// leftover staging folders into data.
		unZipFiles(progressListener);
		
		
		String folder = CldNvBaseEnv.getAppPath() + "/";
		HPOSEXAPI osexAPI = sysEnv.getOSEXAPI();

		int cnt = 0;

		String fileName = folder + "olbase.ndz";
		// olbase.ndz is registered without the existence check the other packs get.
		osexAPI.addPack(fileName);

		// Cleared first and set again below only when all three base packs are present, so a stale
		// true from an earlier load cannot survive.
		CldMapMgrUtil.setDistrictFileExist(false);
		
		fileName = folder + "symbol.ndz";
		// A pending copy with the _new suffix replaces the current pack before it is registered.
		CldFile.rename(folder + "/symbol.ndz_new", fileName);
		if (CldFile.isExist(fileName)) {
			cnt = osexAPI.addPack(fileName);
			CldLog.i( "addPack: " + fileName + ", ret: " + cnt);
		}
		
		fileName = folder + "typecode.ndz";
		CldFile.rename(folder + "/typecode.ndz_new", fileName);
		if (CldFile.isExist(fileName)) {
			cnt = osexAPI.addPack(fileName);
			CldLog.i( "addPack: " + fileName + ", ret: " + cnt);
		}

		// The special-data pack is registered only for project type 2.
		if (CldNvBaseEnv.getProjectType() == 2) {
			fileName = folder + "spedata.ndz";
			if (CldFile.isExist(fileName)) {
				cnt = osexAPI.addPack(fileName);
				CldLog.i( "addPack: " + fileName + ", ret: " + cnt);
			}
		}

		//unzip之后删除老版本zip包
		File file = new File(CldNvBaseEnv.getAppPath());
		if(file.exists()){
			File[] files = file.listFiles();
			// Not a regular expression but a comma-joined list searched with indexOf, so any .ndz
			// name that appears inside it, such as net.ndz, counts as an old-format file and is
			// deleted.
			String fileregex = "dynmap.ndz,data1.ndz,data2.ndz,data3.ndz,data4.ndz,3d_a1.ndz,rjv.ndz,net.ndz,copoi.ndz,data5.ndz,patches.ndz";
			boolean hasDelete = false;
			for(File f:files){
				if(fileregex.indexOf(f.getName())>=0 && f.getName().endsWith(".ndz")){
					f.delete();
					hasDelete = true;
				}else if(existFile(f, "^nvdd_p[\\s\\S]*.ndz$")||
							 existFile(f, "^nvdd_p[\\s\\S]*.ndz.chk$")){
					f.delete();
					hasDelete = true;
				}
			}
			
			// mapmgr.cld is deleted only when at least one old file was removed.
			if(hasDelete)CldFile.delete(CldNvBaseEnv.getAppPath()+"/mapmgr.cld");
		}
		// All three base packs must exist. They are then registered in order 1, 2, 3, and the
		// district and part-map flags read elsewhere in CldMapMgrUtil are switched on.
		if (CldFile.isExist(folder + "data/base1.ndz")
				&& CldFile.isExist(folder + "data/base2.ndz")
				&& CldFile.isExist(folder + "data/base3.ndz")) {
			cnt = osexAPI.addPack(folder + "data/base1.ndz");
			CldLog.i( "addPack: " + folder + "data/base1.ndz, ret: " + cnt);
			cnt = osexAPI.addPack(folder + "data/base2.ndz");
			CldLog.i( "addPack: " + folder + "data/base2.ndz, ret: " + cnt);
			cnt = osexAPI.addPack(folder + "data/base3.ndz");
			CldLog.i( "addPack: " + folder + "data/base3.ndz, ret: " + cnt);
			CldMapMgrUtil.setDistrictFileExist(true);
			CldMapMgrUtil.setUsePartMapData(true);
		}
		
		return 0;
	}
	
	/**
	 * Takes characters 4 to 6 of mapver and builds nvdd_e_<those three>0<filetype>.ndz. For
	 * example, a version whose characters 4 to 6 are 123 with filetype 2 gives nvdd_e_12302.ndz. A
	 * mapver shorter than 7 characters throws StringIndexOutOfBoundsException.
	 */
	public static boolean isBasePatchExist(String mapver, int filetype){
		String bvstr = mapver.substring(4, 7);
		String basefp = CldNvBaseEnv.getAppPath()+"/"+"nvdd_e_"+bvstr+"0"+filetype+".ndz";
		return CldFile.isExist(basefp);
	}
		
	/**
	 * The filter is used only to collect names as a side effect; the array listFiles returns is
	 * ignored. A missing directory makes listFiles return null and yields an empty list. Only bare
	 * file names are returned, not paths.
	 */
	private static List<String> getNdzFileList(String basePath, final String filter) {
		File basePathFile = new File(basePath);
		final List<String> files = new ArrayList<String>();
		basePathFile.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				if (filename.startsWith(filter) && filename.endsWith(".ndz")) {
					files.add(filename);
					return true;
				} else {
					return false;
				}
			}
		});
		return files;
	}
	
	/**
	 * Finds the highest version in mapBaseBanks with compareMapver. In nvdd_00 it deletes every
	 * entry that lacks either that version or "m_". Of the files matching any bank, only the "m_"
	 * files of the highest version are moved into nvdd_00; all others are deleted. Does nothing
	 * for an empty bank list.
	 */
	private static void backup(String basePath, List<String> mapBaseBanks, List<String> files) {

		if (mapBaseBanks.size() > 0){

			String maxNum = mapBaseBanks.get(0);
			for (int i = 1; i < mapBaseBanks.size(); i++) {
				String mapnum = mapBaseBanks.get(i);
				if(CldMapMgrUtil.compareMapver(mapnum, maxNum)>0){
					maxNum = mapnum;
				}
			}

			String backupPath = basePath + "nvdd_00";
			File backupFile = new File(backupPath);
			if (backupFile.isDirectory() && backupFile.exists()) {
				String[] bfiles = backupFile.list();
				for (String bf:bfiles) {
					if (!bf.contains(maxNum) || !bf.contains("m_")) {
						CldFile.delete(backupPath + "/" + bf);
					} 
				}
			} else {
				CldDirectory.makeDir(backupPath);
			}
			
			backupPath += "/";

			for (int j = 0; j < mapBaseBanks.size(); j++) {
				String baseid = mapBaseBanks.get(j);
				for (String f:files) {
					if (f.contains(baseid)) {
						if (baseid.equals(maxNum) && f.contains("m_")) {
							CldFile.rename(basePath+ f, backupPath + f);
						} else {
							CldFile.delete(basePath + f);
						}
					}
				}
			}
		}
	}

	/**
	 * Registers every nvdd_p*.ndz kept in the nvdd_00 backup folder. basePath must end with a
	 * separator because the folder name is appended directly.
	 */
	protected static void loadOldMap(String basePath, HPSysEnv sysEnv) {
		HPOSEXAPI osexAPI = sysEnv.getOSEXAPI();
		String backupPath = basePath + "nvdd_00";
		List<String> files = getNdzFileList(backupPath, "nvdd_p");
		for (String f : files) {
			osexAPI.addPack(backupPath + "/" + f);
		}
	}

	/**
	 * Probes nvdd_e_<v>0<i>.ndz for i from 6 down to 1 and keeps the highest one present. Example:
	 * with v = 123 and only 12302 and 12304 present, the key becomes 12304 and nvdd_e_12302.ndz is
	 * deleted. If none exists, the key stays three characters, files containing it survive, and
	 * the method returns an empty list.
	 */
	private static List<String> getPatchList(String basePath, String mapver) {
		String pbw = mapver.substring(4, 7);
		List<String> patchBanks = new ArrayList<String>();
		List<String> files = getNdzFileList(basePath, "nvdd_e");
		
		boolean hasPatch = false;
		for (int i = 6; i > 0; i--) {
			if (CldFile.isExist(basePath + "nvdd_e_" + pbw + "0" + i + ".ndz")) {
				pbw = pbw + "0" + i;
				hasPatch = true;
				break;
			}
		}

		for (String f : files) {
			if (!f.contains(pbw)) {
				CldFile.delete(basePath + f);
			} 
		}

		if (hasPatch) {
			for (String f : files) {
				if (f.contains(pbw)) {
					patchBanks.add(f);
				}
			}
		}

		return patchBanks;
	}

	/**
	 * Skips nvdd_e_ names and takes the five characters after the six-character nvdd_p prefix as
	 * the district key. It returns true as soon as any bank name carries the same five characters
	 * at offset 6.
	 */
	private static boolean isToUsePatch(List<String> banks, List<String> patchBanks) {
		for (String patch : patchBanks) {
			if (patch.contains("nvdd_e_")) {
				continue;
			}
			String dis = patch.substring(6, 11);
			for (String bk : banks) {
				if (bk.startsWith(dis, 6)) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * A bank containing nvdd_p-1 matches unconditionally; otherwise its five-character key at
	 * offset 6 must start some patch name at offset 6.
	 */
	private static boolean isMatchPatch(String bk, List<String> patchBanks){
		if(bk.contains("nvdd_p-1")){
			return true;
		}
		
		String dis = bk.substring(6, 11);
		for (String patch : patchBanks) {
			if (patch.startsWith(dis, 6)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The reverse of isMatchPatch. nvdd_e_ patches match any map; other patches need a bank
	 * sharing their five-character key at offset 6.
	 */
	private static boolean isMatchMap(String patch, List<String> mapBanks){
		if(patch.contains("nvdd_e_"))return true;
		
		String dis = patch.substring(6, 11);
		for (String bk : mapBanks) {
			if (bk.startsWith(dis, 6)) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Collects the nvdd_p pack names found inside nvdd_00 but deletes files of those names under
	 * basePath. File.delete then removes the folder only if it is empty.
	 */
	private static void removeBackup(String basePath) {
		String backupPath = basePath + "nvdd_00";
		File backupFile = new File(backupPath);
		if (backupFile.isDirectory() && backupFile.exists()) {
			List<String> files = getNdzFileList(backupPath, "nvdd_p");
			for (String f : files) {
				CldFile.delete(basePath + "/" + f);
			}
			backupFile.delete();
		}
	}

	public static MapVerInfo getMapVerInfo() {
		return mMapVerInfo;
	}
	
	/**
	 * A manifest overwrites all five fields. Its version becomes the offline version unless no
	 * district file exists, in which case the saved OFFLINE_MAP_VERSION wins, with the manifest
	 * version as fallback. A CldVersionInfo overwrites only its non-empty fields, and only without
	 * a district file; its online version also fills MapVerInfo.version. The online version is
	 * updated whenever it is non-empty. Any other type is ignored.
	 */
	public static void updateMapInfo(Object obj){
		if(obj==null)return;
		
		if(obj instanceof HPOSALDefine.HPManifestInfo){
			HPOSALDefine.HPManifestInfo manifest = (HPOSALDefine.HPManifestInfo)obj;
			mMapVerInfo.version = manifest.strMapVersion2;
			mMapVerInfo.isbn = manifest.strISBN;
			mMapVerInfo.check = manifest.strCheckVersion;
			mMapVerInfo.product = manifest.strProduction;
			mMapVerInfo.publish = manifest.strPublish;
			
			mOfMapVer = mMapVerInfo.version;
			if(!CldMapMgrUtil.isDistrictFileExist()){ //从数据文件中获取版本号优先
				mOfMapVer = CldSetting.getString("OFFLINE_MAP_VERSION", mMapVerInfo.version);
			}
		}else if(obj instanceof CldVersionInfo){
			CldVersionInfo vinfo = (CldVersionInfo)obj;
			
			if(!CldMapMgrUtil.isDistrictFileExist()){
				String tmp = vinfo.getOnlinever();
				if (!TextUtils.isEmpty(tmp))  mMapVerInfo.version = tmp;
				tmp = vinfo.getIsbn();
				if (!TextUtils.isEmpty(tmp)) mMapVerInfo.isbn = tmp;
				tmp = vinfo.getCheck();
				if (!TextUtils.isEmpty(tmp)) mMapVerInfo.check = tmp; 
				tmp = vinfo.getProduct();
				if (!TextUtils.isEmpty(tmp)) mMapVerInfo.product = tmp; 
				tmp = vinfo.getPublish();
				if (!TextUtils.isEmpty(tmp)) mMapVerInfo.publish = tmp; 
				tmp = vinfo.getVer();
				if (!TextUtils.isEmpty(tmp)){
					mOfMapVer = tmp; 
					CldSetting.put("OFFLINE_MAP_VERSION", tmp);
				}
			}
			String olver = vinfo.getOnlinever();
			if (!TextUtils.isEmpty(olver)) {
				mOlMapVer = olver;
				CldSetting.put("ONLINE_MAP_VERSION", olver);
			}
		}
	}

	/**
	 * Returns false while no list is loaded. A count of 1 with id -1 means every map is installed.
	 * Otherwise ids 1..count are scanned; for example, {2, 10, 20} reports true for 20 and false
	 * for 30.
	 */
	public static boolean isInstalled(int id) {
		if (mLoadMap != null) {
			
			int len = mLoadMap[0];
			if (1 == len && -1 == mLoadMap[1] ) {
				return true;
			}
			
			for (int i = 1; i<len+1; i++ ) {
				if(id == mLoadMap[i])
					return true;
			}
		}
		return false;
	}

	/**
	 * Versions shorter than 16 characters are ignored. The old file is deleted before the new
	 * value is written.
	 */
	public static void saveMapVer2File(String mapver){
		if (TextUtils.isEmpty(mapver) || mapver.length()<16)
			return ;
		
		String fname = CldNvBaseEnv.getAppPath() + "/mapver.cld";
		CldFile.delete(fname);
		CldLog.logToFile(fname, mapver, false);
	}
	
	/**
	 * Once non-empty, the cached value is returned as is; only updateMapInfo changes it
	 * afterwards.
	 */
	public static String getOnlineMapver(){
		if(TextUtils.isEmpty(mOlMapVer)){
			mOlMapVer = CldSetting.getString("ONLINE_MAP_VERSION", mMapVerInfo.version);
		}
		return mOlMapVer;
	}
	
	public static String getOfflineMapver(){
		return mOfMapVer;
	}
	
	/**
	 * With district base packs loaded, the offline version describes the data in use; otherwise
	 * the online version is reported.
	 */
	public static String getAutoMapver(){
		return CldMapMgrUtil.isDistrictFileExist()?mOfMapVer:getOnlineMapver();
	}

	/**
	 * Filled by hasNewVersionMapData, then drained and cleared by unZipFiles during loadData.
	 */
	private static List<File> unZipFiles = new ArrayList<File>();
	private static boolean hasOldVersionMapData = false;//老版本地图
	/**
	 * Returns true if any zip was queued or if old-format packs sit beside data/base1.ndz. The
	 * three base zips are queued only when all share one version, followed by the patch zips of
	 * that version. Without base zips, patch zips are chosen by the versions saved in
	 * data/mv/basever.cld.
	 */
	public static boolean hasNewVersionMapData(){//新版本地图,需解压
		List<File> tempfiles = new ArrayList<File>();
		File rootFile = new File(CldNvBaseEnv.getAppPath()+"/data");
		if(rootFile.exists()){
			File[] files = rootFile.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.getName().toLowerCase().endsWith(".zip");
				}
			});
			String basever1 = "";
			String basever2 = "";
			String basever3 = "";
			if(files!=null && files.length>0){
				for (File file : files) {
					Pattern pattern = Pattern.compile("^nvdd_base1_([a-zA-Z0-9]{1,}).zip$");
					Matcher matcher = pattern.matcher(file.getName());
					if(matcher.matches()){
						tempfiles.add(file);
						basever1 = matcher.group(1);
						CldLog.v("CLDLOG", "matcher version1:"+basever1);
					}
					pattern = Pattern.compile("^nvdd_base2_([a-zA-Z0-9]{1,}).zip$");
					matcher = pattern.matcher(file.getName());
					if(matcher.matches()){
						tempfiles.add(file);
						basever2 = matcher.group(1);
						CldLog.v("CLDLOG", "matcher version2:"+basever2);
					}
					pattern = Pattern.compile("^nvdd_base3_([a-zA-Z0-9]{1,}).zip$");
					matcher = pattern.matcher(file.getName());
					if(matcher.matches()){
						tempfiles.add(file);
						basever3 = matcher.group(1);
						CldLog.v("CLDLOG", "matcher version3:"+basever3);
					}
					// Stops scanning once all three base names are found, so later zips in the
					// listing are not checked for base names.
					if( !TextUtils.isEmpty(basever1) && !TextUtils.isEmpty(basever2) && !TextUtils.isEmpty(basever3)){
						break;
					}
				}
				String basever = "";
				// Three base zips with differing versions are dropped. For example, base1_A,
				// base2_A and base3_B queue nothing and lead to the basever.cld branch.
				if( !TextUtils.isEmpty(basever1) && !TextUtils.isEmpty(basever2) && !TextUtils.isEmpty(basever3)
						&& basever1.equals(basever2) && basever1.equals(basever3)){
					basever = basever1;
				} else {
					tempfiles.clear();
				}
				try {
					if(!TextUtils.isEmpty(basever)){//有base包
						for (File file : files) {
							if(existFile(file, "^nvdd_p([0-9]{1,})_" + basever + ".zip$")){
								tempfiles.add(file);
							}
						}
					}else if(CldFile.isExist(CldNvBaseEnv.getAppPath()+"/data/mv/basever.cld")){
						//base包已存在
						byte[] basever_bs = new byte[33];
						//读取之前成功解压上去的base包ver
						CldFile.read(CldNvBaseEnv.getAppPath()+"/data/mv/basever.cld", basever_bs, basever_bs.length);
						// basever.cld holds two 16-byte versions: bytes 0 to 15 and bytes 17 to
						// 32, with byte 16 skipped. A short read leaves zero bytes in the strings.
						byte[] basever1_bs = new byte[16];
						for (int i = 0; i < basever1_bs.length; i++) {
							basever1_bs[i] = basever_bs[i];
						}
						String basever1_old = new String(basever1_bs);//根据cld配置文件获取base包ver
						byte[] basever2_bs = new byte[16];
						for (int i = 0; i < basever2_bs.length; i++) {
							basever2_bs[i] = basever_bs[i + 16 + 1];
						}
						String basever2_old = new String(basever2_bs);//根据cld配置文件获取base包ver
						for (File file : files) {
							Pattern pattern = Pattern.compile("^nvdd_p[0-9]{1,}_([a-zA-Z0-9]{1,}).zip$");
							Matcher matcher = pattern.matcher(file.getName());
							if(matcher.matches()){
								String mapver = matcher.group(1);
								int comp_part_old1 = CldMapMgrUtil.compareMapver(mapver,basever1_old);
								int comp_part_old2 = CldMapMgrUtil.compareMapver(mapver,basever2_old);
								// Queues a patch zip only when compareMapver places it at or below
								// the first saved version and at or above the second. The check
								// relies on compareMapver returning -1, 0 or 1.
								if((comp_part_old1==-1 || comp_part_old1==0) && (comp_part_old2==0 || comp_part_old2==1)){//压缩包版本在两个base包版本之间，则解压
									tempfiles.add(file);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		// Whatever was queued by an earlier call is replaced by this scan's result.
		if(unZipFiles==null){
			unZipFiles = new ArrayList<File>();
		}
		// Replaces the list with this scan's result; entries from earlier calls are dropped.
		unZipFiles.clear();
		unZipFiles.addAll(tempfiles);
		
		hasOldVersionMapData = false;
		// Old-format data is looked for only when data/base1.ndz exists, using the same substring
		// list and nvdd_p patterns that loadData deletes.
		if(new File(CldNvBaseEnv.getAppPath()+"/data/base1.ndz").exists()){
			String fileregex = "dynmap.ndz,data1.ndz,data2.ndz,data3.ndz,data4.ndz,3d_a1.ndz,rjv.ndz,net.ndz,copoi.ndz,data5.ndz,patches.ndz";
			File file = new File(CldNvBaseEnv.getAppPath());
			if(file.exists()){
				String[] filesName = file.list();
				for (String name : filesName) {
					if(fileregex.indexOf(name)>=0 && name.endsWith(".ndz")){
						hasOldVersionMapData = true;
						break;
					}else if(existFile(new File(CldNvBaseEnv.getAppPath()+"/"+name), "^nvdd_p[\\s\\S]*.ndz$") ||
							existFile(new File(CldNvBaseEnv.getAppPath()+"/"+name), "^nvdd_p[\\s\\S]*.ndz.chk$")){
						hasOldVersionMapData = true;
						break;
					}
				}
			}
		}
		return (unZipFiles.size()>0 || hasOldVersionMapData);
	}
	
	/**
	 * Matches only the file name against the whole pattern and does not check that the file
	 * exists. The pattern is compiled on every call.
	 */
	public static boolean existFile(File f, String pattern){
		if(f == null || TextUtils.isEmpty(pattern)){
			return false;
		}
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(f.getName());
		return m.matches();
	}
	
	/**
	 * Progress status 0 means extracted, 2 means failed, and 1 means stopped for lack of space. A
	 * zip that fails to extract is deleted. The reserve is 50*1024*1024*4 = 209,715,200 bytes.
	 */
	private static void unZipFiles(ICldProgressListener iCldProgressListener) {
		if (unZipFiles != null && unZipFiles.size() > 0) {
			final int zipfilesize = unZipFiles.size();
			String totalDir = CldNvBaseEnv.getAppPath();
			
			// If the free-size query throws, free space stays 0 and the first space check stops
			// extraction.
			long freeStorge = 0;
			try {
				freeStorge = CldPhoneStorage.getInstance().getFreeSize(totalDir);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			int last_start = 0;//开始解压的文件下标
			// Without basever.cld, the first three queued zips are extracted all or nothing, as
			// the base zips queued first by hasNewVersionMapData. When they don't fit, the method
			// returns here without clearing the queue or moving staging folders.
			if(!CldFile.isExist(CldNvBaseEnv.getAppPath()+"/data/mv/basever.cld") && zipfilesize>=3){//先解前3个文件
				long sizeBase1 = CldZip.getUnZipSize(unZipFiles.get(0).getAbsolutePath());
				long sizeBase2 = CldZip.getUnZipSize(unZipFiles.get(1).getAbsolutePath());
				long sizeBase3 = CldZip.getUnZipSize(unZipFiles.get(2).getAbsolutePath());
				
				long size = sizeBase1 + sizeBase2 + sizeBase3 + 50*1024*1024*4;
				if(size > freeStorge){//解压后需预留200M空间
					//不要进行解压
					if(iCldProgressListener!=null){
						iCldProgressListener.onLoadUnZipDataProgress(3, zipfilesize, 1);
					}
					return;
				}else{
					CldLog.v("CLDLOG", "unZipFiles:" + unZipFiles.get(0).getAbsolutePath());
					boolean unzipSuccess = CldZip.unZipFile(unZipFiles.get(0).getAbsolutePath(),CldNvBaseEnv.getAppPath()+"/data_new",true);
					CldLog.v("CLDLOG", "unZipFiles:" + unZipFiles.get(0).getAbsolutePath()+",status:"+unzipSuccess);
					if(iCldProgressListener!=null){
						iCldProgressListener.onLoadUnZipDataProgress(1, zipfilesize, unzipSuccess?0:2);
					}
					if(!unzipSuccess){
						CldFile.delete(unZipFiles.get(0).getAbsolutePath());
					}
					CldLog.v("CLDLOG", "unZipFiles:" + unZipFiles.get(1).getAbsolutePath());
					unzipSuccess = CldZip.unZipFile(unZipFiles.get(1).getAbsolutePath(),CldNvBaseEnv.getAppPath()+"/data_new",true);
					CldLog.v("CLDLOG", "unZipFiles:" + unZipFiles.get(1).getAbsolutePath()+",status:"+unzipSuccess);
					if(iCldProgressListener!=null){
						iCldProgressListener.onLoadUnZipDataProgress(2, zipfilesize, unzipSuccess?0:2);
					}
					if(!unzipSuccess){
						CldFile.delete(unZipFiles.get(1).getAbsolutePath());
					}
					CldLog.v("CLDLOG", "unZipFiles:" + unZipFiles.get(2).getAbsolutePath());
					unzipSuccess = CldZip.unZipFile(unZipFiles.get(2).getAbsolutePath(),CldNvBaseEnv.getAppPath()+"/data_new",true);
					CldLog.v("CLDLOG", "unZipFiles:" + unZipFiles.get(2).getAbsolutePath()+",status:"+unzipSuccess);
					if(iCldProgressListener!=null){
						iCldProgressListener.onLoadUnZipDataProgress(3, zipfilesize, unzipSuccess?0:2);
					}
					if(!unzipSuccess){
						CldFile.delete(unZipFiles.get(2).getAbsolutePath());
					}
					last_start = 3;
				}
			}
			// Free space is re-read before each remaining zip, and extraction stops at the first
			// zip that does not fit.
			for (int i = last_start; i < zipfilesize; i++) {
				String path = unZipFiles.get(i).getAbsolutePath();
				try {
					freeStorge = CldPhoneStorage.getInstance().getFreeSize(totalDir);
				} catch (Exception e) {
					e.printStackTrace();
				}
				long unzipSize = CldZip.getUnZipSize(path);
				if( (unzipSize + ( 50*1024*1024*4 )) > freeStorge){// 当空余存储空间小于解压大小 + 200M，停止解压
					//停止解压
					if(iCldProgressListener!=null){
						iCldProgressListener.onLoadUnZipDataProgress(i + 1, zipfilesize, 1);
					}
					break;
				}
				CldLog.v("CLDLOG", "unZipFiles:" + path);
				boolean unzipSuccess = CldZip.unZipFile(path,CldNvBaseEnv.getAppPath()+"/data_new",true);
				CldLog.v("CLDLOG", "unZipFiles:" + path+",status:"+unzipSuccess);
				if(iCldProgressListener!=null){
					iCldProgressListener.onLoadUnZipDataProgress(i + 1, zipfilesize, unzipSuccess?0:2);
				}
				if(!unzipSuccess){
					CldFile.delete(path);
				}
			}
		}
		// Clearing the queue means a later loadData won't re-extract unless hasNewVersionMapData
		// runs again.
		if (unZipFiles != null) {
			unZipFiles.clear();
		}
		boolean hasData = false;
		// A non-empty staging folder marks the map manager to rescan files and triggers
		// onMoveDataStart. The move and onMoveDataFinish run even when nothing was staged.
		File fileDataNew = new File(CldNvBaseEnv.getAppPath()+"/data_new");
		if(fileDataNew.exists() && fileDataNew.isDirectory()){
			File[] datafiles = fileDataNew.listFiles();
			if(datafiles!=null && datafiles.length>0){
				hasData = true;
				CnvMapMgr.getInstance().setScanFile(true);
			}
		}
		File fileDataNewBase = new File(CldNvBaseEnv.getAppPath()+"/data_new_base");
		if(fileDataNewBase.exists() && fileDataNewBase.isDirectory()){
			File[] datafiles = fileDataNewBase.listFiles();
			if(datafiles!=null && datafiles.length>0){
				hasData = true;
				CnvMapMgr.getInstance().setScanFile(true);
			}
		}
		if(hasData && iCldProgressListener!=null){
			iCldProgressListener.onMoveDataStart();
		}
		moveDir("data_new", "data");
		moveDir("data_new_base", "data");
		if(iCldProgressListener!=null){
			iCldProgressListener.onMoveDataFinish();
		}
	}
	
	/**
	 * Paths are relative to the app path. Subfolders merge recursively into the matching target
	 * folders, and files are moved one by one. The source folder is deleted afterwards, which
	 * File.delete does only when it is empty. An empty source returns before that, so an empty
	 * folder stays.
	 */
	public static void moveDir(String fromName, String toName){
		if(TextUtils.isEmpty(fromName)){
			return;
		}
		String fromPath = CldNvBaseEnv.getAppPath()+"/"+fromName;
		String toPath = CldNvBaseEnv.getAppPath()+"/"+toName;
		File fromFolder = new File(fromPath);
		if( !fromFolder.isDirectory() ){
			return;
		}
		
		File toFolder = new File(toPath);
		if(!toFolder.exists()){
			toFolder.mkdirs();
		}
		// A plain file already using the target name stops the merge.
		if(toFolder.exists() && !toFolder.isDirectory()){//从抽取的数据文件名与现有文件名重复
			return ;
		}
		File[] allChildFiles = fromFolder.listFiles();
		if(allChildFiles==null || allChildFiles.length==0){
			return ;
		}
		for (File temp : allChildFiles) {
			if(temp.isDirectory()){
				moveDir(fromName+"/"+temp.getName(),toName+"/"+temp.getName());
			}else{
				CldLog.v("CLDLOG", "moveDir from:" + fromPath+"/"+temp.getName()+",to:"+toPath);
				CldFile.move(fromPath+"/"+temp.getName(), toPath+"/");
			}
		}
		fromFolder.delete();
	}

	public static boolean hasLoadOldMapData() {
		return hasLoadOldData;
	}

	/**
	 * Puts the loader back in the state where no district base packs are loaded, so getAutoMapver
	 * reports the online version until loadData runs again.
	 */
	public static void resetMapDataStatus(){
		hasLoadOldData = false;
		CldMapMgrUtil.setDistrictFileExist(false);
		CldMapMgrUtil.setUsePartMapData(false);
	}
}
