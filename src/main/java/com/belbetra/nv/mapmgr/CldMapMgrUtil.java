/*
 * Static helpers for offline map data. They read and cache base data versions, either from files
 * in the app directory or from entries inside .ndz zip archives, and they compare and shorten
 * version strings. They also hot-load or hot-delete district data through the native HP APIs, and
 * they read, merge and rewrite the binary DATALST.CLD compatibility list. All state lives in
 * static fields, so the version caches, flags and license cache are shared by the whole process
 * and are filled on the first successful call. DATALST.CLD is parsed as a header, then, for each
 * app, a fixed-length app head followed by its fixed-length data records. The merge methods
 * rebuild that layout in memory, append a CRC32 and replace the file through a .tmp file.
 */
package com.belbetra.nv.mapmgr;

import android.content.res.AssetManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Pair;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;
import com.belbetra.mapmgr.CnvMapInfo;
import com.belbetra.mapmgr.CnvMapMgr;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.mapmgr.DataListProtocal.DataListAppHead;
import com.belbetra.nv.mapmgr.DataListProtocal.DataListData;
import com.belbetra.utils.CldAlg;
import com.belbetra.utils.CldNumber;
import com.belbetra.utils.CldPackage;
import com.belbetra.utils.CldPackage.CldSignature;
import com.belbetra.utils.CldSerializer;

import hmi.packages.HPAppEnv;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPCommonAPI.HPCachedVersion;
import hmi.packages.HPDefine.HPFile;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPKintrAPI;
import hmi.packages.HPOSEXAPI;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CldMapMgrUtil {
	public static final int DOWNLOAD_UPDATE = 100;
	public static final int DOWNLOAD_COMPLETE = 101;
	public static final int NET_CHANGE = 102;
	public static final int APP_RESTART = 103;
	public static final int DOWNLOAD_FAIL = 104;
	public static final int DOWNLOAD_SPEED = 105;
	public static final int UNZIP_FINISH_UPDATE = 106;

	public static final String NEW_VERSION_INFO = "new_version_info";
	public static String DLSERVICEACTION = "com.belbetra.cc.mapdownload";

	/**
	 * Gates both isOfflineMapExist overloads and getBMapDataHotLoad. While it is false, those
	 * methods report no offline map and no hot load, whatever state the native packages are in.
	 */
	private static boolean bDistrictFileExist = false;
	private static boolean bUsePartMapData = false;
	private static boolean bHasNewOffLineMapVer = false;

	// /省市代码，-1默认0通用，其它值见spcode.txt
	private static int mSpCode = -1;
	// / 基库1版本（通用区域数据包一版本号）
	private static String mBase1Ver = null;
	// / 基库2版本（通用区域数据包二版本号）
	private static String mBase2Ver = null;
	// / 基库3版本（全省地图数据包版本号）
	private static String mBase3Ver = null;

	/**
	 * Defaults to true. When it is cleared, setMapDataHotLoad does nothing at all.
	 * setMapDataHotDelete still deletes the task and sets the replan flag, but skips the native
	 * close, reset and map refresh steps.
	 */
	private static boolean bMapDataHotLoad = true;
	
	// 地图有删除时，需要重新算路，以下来校验路已经发生过算路
	private static boolean bDataChangeRePlan = false;
	
	/**
	 * Built once during class initialization, so CldNvBaseEnv must already return the log path
	 * when this class is first touched; a later change of that path is not reflected here.
	 */
	public static String strNewDataLogFile = CldNvBaseEnv.getAppLogFilePath() +  "/" +"NewDataLog.txt";   // 本次地图更新日志
	
	/**
	 * Filled by getDistConfigFile only when the config lists at least one file. Otherwise it stays
	 * null, so that file is read again on every call.
	 */
	private static List<String> naviDistConfigFile = null;
	/**
	 * Held while getDataListCompactVer, getVerLicense and both mergeDataListVer overloads read
	 * data/DATALST.CLD, and while the merges replace it. loadDataList and unzipDataList do not
	 * take it.
	 */
	private static final Object mLockDatalst = new Object();
	/**
	 * Guards writing DATALST.CLD.tmp and its appended CRC. The InputStream merge nests
	 * mLockDatalst inside this lock for its rename, so any new code taking both locks must take
	 * them in the same order (this one first) to avoid deadlock.
	 */
	private static final Object mLockDatalstTmp = new Object();
	/**
	 * Created lazily by getVerLicense and keyed by data version only. A non-empty license cached
	 * while querying one project version is therefore returned for the same data version under any
	 * other project version.
	 */
	private static HashMap<String, String> verCode_license  = null;
	
	public static String MAX_DATA_VERSION_NO = "maxdata";    // 地图数据发布包的地图的日期为最新版本
	public static String MIN_DATA_VERSION_NO = "mindata";   // 地图数据发布包的地图的日期为最小版本
	public static String LAST_PRO_VERSION_NO = "LAST_PRJ_VERSION_NO";

	public static void setDistrictFileExist(boolean bExist) {
		bDistrictFileExist = bExist;
	}

	public static boolean isDistrictFileExist() {
		return bDistrictFileExist;
	}

	public static void setUsePartMapData(boolean usePartMap) {
		bUsePartMapData = usePartMap;
	}

	public static boolean isUsePartMapData() {
		return bUsePartMapData;
	}

	/**
	 * Passes refPnt and districtID to the native fallinPackages check. Only a return code of 1
	 * counts as present, and nothing is queried unless the district file flag is set.
	 */
	public static boolean isOfflineMapExist(HPWPoint refPnt, HPLongResult districtID) {
		boolean ofExist = false;
		if (CldMapMgrUtil.isDistrictFileExist()) {
			HPCommonAPI commapi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
			int nRetCode = commapi.fallinPackages(refPnt, districtID);
			if (nRetCode == 1) {
				ofExist = true;
			}
		}
		return ofExist;
	}
	
	/**
	 * Same check by district id alone: the id is wrapped in an HPLongResult and the point is
	 * passed as null. Ids of zero or below return false without calling native code.
	 */
	public static boolean isOfflineMapExist(int nDistrictId) {
		boolean ofExist = false;
		if (CldMapMgrUtil.isDistrictFileExist() && nDistrictId > 0) {
			HPLongResult districtID = new HPLongResult();
			districtID.setData(nDistrictId);
			HPCommonAPI commapi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
			int nRetCode = commapi.fallinPackages(null, districtID);
			if (nRetCode == 1) {
				ofExist = true;
			}
		}
		return ofExist;
	}

	/**
	 * 版本比较
	 * 
	 * @param mapver
	 *            源版本
	 * @param toCmpVer
	 *            对比版本
	 * @return 0 相等 1 大于 -1 小于
	 * */
	public static int compareMapver(String mapver, String toCmpVer) {
		// -2 marks invalid input, meaning either string is empty or has a length other than 7 or
		// 16. Callers that test for 0 therefore treat invalid input as not equal.
		int ret = -2;
		if (!TextUtils.isEmpty(mapver) && (7 == mapver.length() || 16 == mapver.length())) {
			if (!TextUtils.isEmpty(toCmpVer) && (7 == toCmpVer.length() || 16 == toCmpVer.length())) {
				int cmpMapV;
				int curMapV;
				String mapVer = mapver.toUpperCase();
				// Builds a comparable key from three characters of the uppercased string:
				// characters 5, 6 and 3 for 7-character versions, and 9, 10 and 7 for 16-character
				// ones. Multiplying by 128 twice makes the first of these the most significant, as
				// long as every character code stays below 128.
				if(7 == mapVer.length())
					cmpMapV = (mapVer.charAt(5) * 128 + mapVer.charAt(6)) * 128 + mapVer.charAt(3);
				else
					cmpMapV = (mapVer.charAt(9) * 128 + mapVer.charAt(10)) * 128 + mapVer.charAt(7);
				mapVer = toCmpVer.toUpperCase();
				if(7 == mapVer.length())
					curMapV = (mapVer.charAt(5) * 128 + mapVer.charAt(6)) * 128 + mapVer.charAt(3);
				else
					curMapV = (mapVer.charAt(9) * 128 + mapVer.charAt(10)) * 128 + mapVer.charAt(7);
				// For example, a 7-character version with 'A' at 5, 'B' at 6 and 'C' at 3 gives
				// (65*128+66)*128+67 = 1073475. A 16-character version with the same letters at 9,
				// 10 and 7 gives the same key, so the two lengths can be compared with each other.
				ret = cmpMapV < curMapV ? -1 : (cmpMapV == curMapV) ? 0 : 1;
			}
		}
		return ret;
	}

	/**
	 * 获取客户自定义的代码 省市代码，-1默认0通用，其它值见spcode.txt
	 * 
	 * @return
	 */
	public static int getSpCode() {
		// Fetched from native code once and cached. A negative native result is not cached, so the
		// JNI call repeats on the next call.
		if (mSpCode < 0) {
			mSpCode = CldAppUtilJni.getSpCode();
		}
		return mSpCode;
	}

	public static void setNewOffLineMapVer(boolean hasNewVer) {
		bHasNewOffLineMapVer = hasNewVer;
	}

	public static boolean hasNewOffLineMapVer() {
		return bHasNewOffLineMapVer;
	}

	public static String getBase1Ver() {
		// Cached after the first successful read. An empty or null cache triggers a fresh lookup,
		// first in navimap.cld in the app directory and then inside a base1.ndz archive.
		if (TextUtils.isEmpty(mBase1Ver)) {
			// 读离线地图版本
			HPOSEXAPI oSEXAPI = CldNvBaseEnv.getHpSysEnv().getOSEXAPI();
			HPFile pFile = null;
			String offMapFilePath = CldNvBaseEnv.getAppPath() + File.separator + "navimap.cld";
			pFile = oSEXAPI.openFile(offMapFilePath, "rb");

			if (pFile != null) {
				byte[] buf = new byte[32];

				// Requires both the seek to byte 192 and a full 32-byte read. The version is then
				// bytes 0–2 joined with bytes 7–10 of that block, uppercased.
				if (0 == oSEXAPI.seekFile(pFile, 192, 0)
						&& buf.length == oSEXAPI.readFile(buf, 1, buf.length, pFile)) {
					mBase1Ver = new String(buf, 0, 3) +  new String(buf, 7, 4);
					mBase1Ver = mBase1Ver.toUpperCase();
					return mBase1Ver;
				}
			}
			
			// Falls back to data/base1.ndz and then data_new/base1.ndz; null is returned when
			// neither exists.
			String dataBase1Path = CldNvBaseEnv.getAppPath() + File.separator + "data" + File.separator + "base1.ndz";
			if(!CldFile.isExist(dataBase1Path)){
				dataBase1Path = CldNvBaseEnv.getAppPath() + File.separator + "data_new" + File.separator + "base1.ndz";
				if(!CldFile.isExist(dataBase1Path)){
					return null;
				}
			}
			
			ZipFile zf = null;
			InputStream in = null;
			try {
				zf = new ZipFile(dataBase1Path);  
		        byte[] buff = new byte[192];  
		        ZipEntry ze;  
				// Inside the archive, reading the first 192 bytes into buff skips them, and the
				// next 32 bytes then overwrite the start of buff. Bytes 0–2 and 7–10 therefore
				// come from the same position as in the direct file read.
				ze = zf.getEntry("navimap.cld");
			    in = zf.getInputStream(ze);  
			    if(buff.length == in.read(buff) && 32 == in.read(buff, 0, 32)){
			    	mBase1Ver = new String(buff, 0, 3) +  new String(buff, 7, 4);
			    	mBase1Ver = mBase1Ver.toUpperCase();
			    	return mBase1Ver;
			    }
			} catch (IOException e) {
			} finally{
				if(in != null){
					try {
						in.close();
					} catch (IOException e) {
					}
					in = null;
				}
				if(zf != null){
					try {
						zf.close();
					} catch (IOException e) {
					}
				}
			}
			// Reached on any failure in the archive path, including a swallowed IOException. The
			// method then returns null and tries again on the next call.
			mBase1Ver = null;
		}
		return mBase1Ver;
	}

	public static String getBase2Ver() {
		// Uses 16 bytes of base2ver.cld as the cached version. If that yields nothing, it reads
		// the base2ver.cld entry in data/base2.ndz or data_new/base2.ndz. Unlike getBase1Ver, the
		// direct read here is neither length-checked nor uppercased.
		if (TextUtils.isEmpty(mBase2Ver)) {
			// 读离线地图版本
			HPOSEXAPI oSEXAPI = CldNvBaseEnv.getHpSysEnv().getOSEXAPI();
			HPFile pFile = null;
			String offMapFilePath = CldNvBaseEnv.getAppPath() +"/base2ver.cld";
			pFile = oSEXAPI.openFile(offMapFilePath, "rb");

			if (pFile != null) {
				byte[] buf = new byte[16];
				oSEXAPI.readFile(buf, 16, 1, pFile);
				CldMapMgrUtil.mBase2Ver = new String(buf);
			}
			
			if(TextUtils.isEmpty(CldMapMgrUtil.mBase2Ver)){
				String dataBase2Path = CldNvBaseEnv.getAppPath() + "/data/base2.ndz";
				boolean isExist = CldFile.isExist(dataBase2Path);
				if(!isExist){
					dataBase2Path = CldNvBaseEnv.getAppPath() + "/data_new/base2.ndz";
					isExist = CldFile.isExist(dataBase2Path);
				}

				if(isExist){
					CldMapMgrUtil.mBase2Ver = CldMapMgrUtil.getBaseNdzVer(dataBase2Path, "base2ver.cld");
				}
			}
		}
		return mBase2Ver;
	}

	public static String getBase3Ver() {
		// Same lookup as getBase2Ver, for base3ver.cld and base3.ndz, with its own cache field.
		if (TextUtils.isEmpty(mBase3Ver)) {
			// 读离线地图版本
			HPOSEXAPI oSEXAPI = CldNvBaseEnv.getHpSysEnv().getOSEXAPI();
			HPFile pFile = null;
			String offMapFilePath = CldNvBaseEnv.getAppPath() +"/base3ver.cld";
			pFile = oSEXAPI.openFile(offMapFilePath, "rb");

			if (pFile != null) {
				byte[] buf = new byte[16];
				oSEXAPI.readFile(buf, 16, 1, pFile);
				CldMapMgrUtil.mBase3Ver = new String(buf);
			}
			
			if(TextUtils.isEmpty(CldMapMgrUtil.mBase3Ver)){
				String dataBase3Path = CldNvBaseEnv.getAppPath() + "/data/base3.ndz";
				boolean isExist = CldFile.isExist(dataBase3Path);
				if(!isExist){
					dataBase3Path = CldNvBaseEnv.getAppPath() + "/data_new/base3.ndz";
					isExist = CldFile.isExist(dataBase3Path);
				}

				if(isExist){
					CldMapMgrUtil.mBase3Ver = CldMapMgrUtil.getBaseNdzVer(dataBase3Path, "base3ver.cld");
				}
			}
		}
		return mBase3Ver;
	}

	/**
	 * Uncached variant that reads the base3ver.cld entry from the given archive. A null or empty
	 * path, a missing file or a failed read all give null.
	 */
	public static String getBase3Ver(String path) {
		String ver = null;
		if(!TextUtils.isEmpty(path)){
			boolean isExist = CldFile.isExist(path);
			if(isExist){
				ver = CldMapMgrUtil.getBaseNdzVer(path, "base3ver.cld");
			}
		}
		return ver;
	}

	/**
	 * Scans the archive entries for the first one whose name equals toSearchName ignoring case. It
	 * decodes the first 16 characters of that entry as GBK, then trims and uppercases them. Any
	 * exception, including a missing archive, yields null.
	 */
	private static String getBaseNdzVer(String ndzPath, String toSearchName) {
		String baseVer = null;
		try {
			ZipFile zipFile = new ZipFile(ndzPath);
			Enumeration<? extends ZipEntry> enu = zipFile.entries();
			while (enu.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) enu.nextElement();

				String fileName = zipEntry.getName();
				if (fileName != null && fileName.equalsIgnoreCase(toSearchName)) {
					InputStream is = zipFile.getInputStream(zipEntry);
					BufferedReader br = new BufferedReader(new InputStreamReader(is, "gbk"));
					char[] buf = new char[16];
					if (-1 != br.read(buf, 0, 16)) {
						String ver = new String(buf).trim();
						ver = ver.toUpperCase();
						baseVer = ver;
						return baseVer;
					}
				}
			}
		} catch (Exception e) {
		}

		return baseVer;
	}

	/**
	 * 获取当前离线地图版本
	 * 
	 * @return 小版本号
	 */
	public static String getLastOfflineVersion() {
		// Reads the first 16 bytes of mapver.cld and keeps characters 0–2 plus 7–10. For example,
		// a version whose characters 0–2 are ABC and 7–10 are 1234 gives ABC1234.
		byte[] buf = new byte[16];
		CldFile.read(CldNvBaseEnv.getAppPath() + "/mapver.cld", buf, buf.length);
		String offlineFullVer = new String(buf);
		String shortv = offlineFullVer.substring(0, 3) + offlineFullVer.substring(7, 11);
		shortv.toLowerCase();
		return shortv;
	}

	// 判断当前地图是否与当前软件版本兼容
	public static boolean isDataComptible() {
		// Defaults to compatible. When data/base1.ndz exists, the base2 version from getBase2Ver
		// must equal the maplist's base2 version, and an empty value on either side leaves the
		// result compatible. Without that archive, only previously loaded old map data makes the
		// result incompatible.
		boolean compatible = true;
		
		String dataBase1Path = CldNvBaseEnv.getAppPath() + "/data/base1.ndz";
		boolean isExist = CldFile.isExist(dataBase1Path);
		if(isExist){
			String listBase2Ver = CnvMapMgr.getInstance().getMapListBase2Ver();
			String base2Ver = CldMapMgrUtil.getBase2Ver();		
			if(!TextUtils.isEmpty(base2Ver) && !TextUtils.isEmpty(listBase2Ver)){
				compatible = base2Ver.equals(listBase2Ver);
			}
		}else if(CldMapLoader.hasLoadOldMapData()){
			compatible = false;
		}
		return compatible;
	}
	
	/**
	 * 返回app使用的地图LISTBASE2版本号
	 **/
	public static String getAppMapListBase2Ver() {
		// Stays empty when the asset cannot be opened or read. Otherwise it holds the 16 bytes
		// that follow the first 36 bytes of the bundled res/MDMAPLST.CLD, decoded with the default
		// charset and not trimmed.
		String assertBase2Ver = "";
		AssetManager am = CldNvBaseEnv.getAppContext().getAssets();
		try {
			InputStream in = am.open("res" + File.separator + "MDMAPLST.CLD");
			byte[] buff = new byte[16];
			in.skip(36);
			if (in.read(buff, 0, 16) > 0) {
				assertBase2Ver = new String(buff);
			}
			in.close();
		}catch (IOException e) {
			e.printStackTrace();
		}catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return assertBase2Ver;
	}

	public static CnvMapInfo getMapInfo(String districtNo) {
		// Returns a fresh CnvMapInfo filled by CnvMapMgr. The object is returned even if the
		// lookup fills nothing in.
		CnvMapInfo districtInfo = new CnvMapInfo();

		CnvMapMgr.getInstance().getMapInfo(districtNo, districtInfo);

		return districtInfo;
	}

	public static long getFreeSize(String pathName) {
		// Free space available to the app in bytes, computed as available blocks times block size.
		// Both values are held as long before multiplying, so large volumes do not overflow int.
		long lAvailableBlocks = 0;
		long lBlockByteSize = 0;
		long lAvailable = 0;
		StatFs statfs = new StatFs(pathName);

		if (statfs != null) {
			lBlockByteSize = statfs.getBlockSize();
			lAvailableBlocks = statfs.getAvailableBlocks();
		}

		lAvailable = lAvailableBlocks * lBlockByteSize;

		return lAvailable;
	}

	public static void setBMapDatahotLoad(boolean state) {
		bMapDataHotLoad = state;
	}

	/**
	 * 地图数据热加载，用于下载完成数据包解压完成后热加载地图
	 * 
	 * @param districtNo
	 */
	public static void setMapDataHotLoad(String districtNo) {
		// Steps run in a fixed order around the move of data_new into data. Network access is
		// marked invalid and the district is set as the open-file filter, its region and map files
		// are closed, and only then is the directory moved. Afterwards the filter and network flag
		// are cleared and the region data flags are reset. bDataChangeRePlan is set only when this
		// block actually ran.
		if (bMapDataHotLoad) {
			HPCommonAPI pCommonAPI = CldNvBaseEnv.getHpSysEnv().getCommonAPI();

			HPKintrAPI.setInvalidNetWork(1);

			HPOSEXAPI oSEXAPI = CldNvBaseEnv.getHpSysEnv().getOSEXAPI();
			oSEXAPI.setOpenFileFilterID(CldNumber.parseInt(districtNo));

			pCommonAPI.closeRegionFileById(CldNumber.parseInt(districtNo));
			pCommonAPI.closeMapFile(CldNumber.parseInt(districtNo));

			CldMapLoader.moveDir("data_new", "data");

			HPKintrAPI.setInvalidNetWork(0);
			oSEXAPI.setOpenFileFilterID(0);
			pCommonAPI.resetRegionDataFlags();
			
			bDataChangeRePlan = true;
		}
	}

	/**
	 * 地图数据热删除，用于删除地图数据
	 * 
	 * @param strDeleteVer 删除的区域编号
	 * @param bBackup 是否接续
	 */
	public static int setMapDataHotDelete(String strDeleteVer, boolean bBackup) {

		// Returns the result of deleteMapDLTask, where 0 is treated as success. The native close
		// and reset around the delete happen only when hot load is enabled, but the delete and the
		// replan flag happen either way.
		int res = -1;
		HPOSEXAPI oSEXAPI = CldNvBaseEnv.getHpSysEnv().getOSEXAPI();
		HPCommonAPI pCommonAPI = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
		
		if (bMapDataHotLoad) {
			HPKintrAPI.setInvalidNetWork(1);
			oSEXAPI.setOpenFileFilterID(CldNumber.parseInt(strDeleteVer));
			pCommonAPI.closeRegionFileById(CldNumber.parseInt(strDeleteVer));
			pCommonAPI.closeMapFile(CldNumber.parseInt(strDeleteVer));
		}
		res = CnvMapMgr.getInstance().deleteMapDLTask(strDeleteVer, bBackup);
		
		bDataChangeRePlan = true;
		
		if (bMapDataHotLoad) {
			
			HPKintrAPI.setInvalidNetWork(0);
			oSEXAPI.setOpenFileFilterID(0);
			pCommonAPI.resetRegionDataFlags();
			
			// On success the map view is refreshed. For project type 2, the restrict API also gets
			// parameter 6 set to 1.
			if(res == 0){
		        CldNvBaseEnv.getHpSysEnv().getMapView().refreshFlagEx(true, true, 15L);
				if (CldNvBaseEnv.getProjectType() == 2) {
					HPLongResult param = new HPLongResult();
					param.setData(1);
					HPAppEnv.getSysEnv().getRestrictAPI().setParams(6, param);
				}				
			}
		}
		return res;
	}
	

	
	public static String getCacheVersion(){
		
		// Returns null when the common API is unavailable. Otherwise it returns whatever the
		// native getVersion with type 3 wrote into sVersion for the OLMAPVER key.
		String cacheversion = null;
		
		HPCommonAPI commonapi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
		if(commonapi == null){
			return null;
		}
		
		HPCachedVersion pCacheVer = new HPCachedVersion();
		pCacheVer.sKey = "OLMAPVER";     //离线地图
		commonapi.getVersion(3, pCacheVer);

		cacheversion = pCacheVer.sVersion;
		
		return cacheversion;
	}

	public static void setSpecPakInfo(final String packageName, final String packageUrl, final int packageZipSize, final int packageUnZipSize) {
	}

	
	/**
	 * 读取config配置中配置更新后需要删除的文件名
	 * @return
	 */
	public static List<String> getDistConfigFile(){
		// Parses data/navidistconfig.dll: a header gives a file count, followed by fixed-length
		// records read back to back from just after the header. Only the names of records whose
		// ulUsed is 0 are kept.
		if (naviDistConfigFile == null) {
			List<String> configFile = new ArrayList<String>();
			String rootpath = CldNvBaseEnv.getAppPath() + File.separator + "data/navidistconfig.dll";
			try {
				if (CldFile.isExist(rootpath)) {
					InputStream is = new FileInputStream(new File(rootpath));
					// The whole file is read into memory before parsing. An IOException is printed
					// and leaves the cache null.
					ByteArrayOutputStream baos = new ByteArrayOutputStream((int) new File(rootpath).length());
					byte[] buf = new byte[1024];
					int len;
					while (-1 != (len = is.read(buf, 0, buf.length))) {
						baos.write(buf, 0, len);
					}
					is.close();
					byte[] data = baos.toByteArray();
					NaviDistConfigProtocal.ProtocalHead dataHead = new NaviDistConfigProtocal.ProtocalHead();
					dataHead.setData(data);
					int fileCount = dataHead.getFileCount();
					if(fileCount > 0){
						int byteLen = NaviDistConfigProtocal.ProtocalHead.getLength();
						for(int i = 0; i < fileCount; i++){
							NaviDistConfigProtocal.Data dataList = new NaviDistConfigProtocal.Data();
							dataList.setData(data, byteLen);
							int ulUsed = dataList.getUlUsed();
							int ulMask = dataList.getUlMask();
							String szName = dataList.getSzName();
							// 筛选ulUsed为0的
							if(ulUsed==0){
								configFile.add(szName);
							}
							// Each record starts at the header length plus i record lengths; for
							// example, the third record starts at the header length plus 2 ×
							// Data.getLength().
							byteLen += NaviDistConfigProtocal.Data.getLength();
						}
						naviDistConfigFile = new ArrayList<String>();
						naviDistConfigFile.addAll(configFile);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		return naviDistConfigFile;
	}
	
	
	/**
	 * 判断需要删除的文件是否为config配置中需要删除的文件
	 * @param filePath
	 * @return
	 */
	public static boolean bConfigNeedDelFile(String filePath){
		// Each configured name is cut to its last path segment and turned into a regular
		// expression in which every * matches one or more digits. The result must match the whole
		// last segment of filePath. For example, the entry dir/map*.dat becomes
		// map([0-9]{1,}).dat$, which matches map12.dat but not map.dat.
		List<String> file = getDistConfigFile();
		if (file != null && file.size() > 0) {
			for (String fn : file) {
				if(fn.contains("/")){
					fn = fn.substring(fn.lastIndexOf("/") + 1, fn.length());
				}
				fn = fn.replace("*", "([0-9]{1,})");
				fn = fn+"$";
				Pattern pattern = Pattern.compile(fn);
				filePath = filePath.substring(filePath.lastIndexOf("/")+1, filePath.length());
				Matcher matcher = pattern.matcher(filePath);
				boolean result = matcher.matches();
				if (result) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 获取当前工程所需的地图包兼容版本号
	 * 
	 * @param curVer
	 * @return
	 */
	public static String[] getDataListCompactVer(String curVer) {
		// Returns null for a null curVer. Otherwise it reads data/DATALST.CLD, or the bundled
		// res/DATALST.CLD asset when that file is missing, and returns the version strings of the
		// first app whose marker equals curVer exactly.
		if(curVer == null) return null;
		String[] compactVer = null;
		String path = CldNvBaseEnv.getAppPath() + File.separator + "data" + File.separator + "DATALST.CLD";
		try {
			ByteArrayOutputStream baos = null;
			synchronized (mLockDatalst) {
				baos = new ByteArrayOutputStream((int) new File(path).length());
				InputStream is;
				// 读取路径不存在，读取内置包
				if (!CldFile.isExist(path)) {
					AssetManager am = CldNvBaseEnv.getAppContext().getAssets();
					is = am.open("res" + File.separator + "DATALST.CLD");
				} else {
					is = new FileInputStream(new File(path));
				}

				byte[] buf = new byte[1024];
				int len;
				while (-1 != (len = is.read(buf, 0, buf.length))) {
					baos.write(buf, 0, len);
				}
				is.close();
			}
			// 内存解析
			byte[] data = baos.toByteArray();
			DataListProtocal.DataListProtocalHead dataHead = new DataListProtocal.DataListProtocalHead();
			dataHead.setData(data);
			int appcount = dataHead.getAppCount();
			if (appcount > 0) {
				// The layout is a header, then, for each app, a fixed-length head followed by
				// count data records. A non-matching app is skipped by advancing past both its
				// head and count × DataListData length.
				int byteLen = DataListProtocal.DataListProtocalHead.getLength();
				for (int i = 0; i < appcount; i++) {
					DataListProtocal.DataListAppHead appHead = new DataListProtocal.DataListAppHead();
					appHead.setData(data, byteLen);
					String szMarker = appHead.getSZMarker();
					int count = appHead.getDataCount();
					byteLen += DataListProtocal.DataListAppHead.getLength();
					if (szMarker.equals(curVer)) {
						compactVer = new String[count];
						for (int j = 0; j < count; j++) {
							DataListProtocal.DataListData DataListData = new DataListProtocal.DataListData();
							DataListData.setData(data, byteLen + DataListProtocal.DataListData.getLength() * j);
							String ver = DataListData.getVersion();
							compactVer[j] = ver;
						}
						break;
					}
					byteLen += DataListProtocal.DataListData.getLength() * count;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// When no app matched or reading failed, the first line of DataCompactVer.cfg in the app
		// directory, split on commas, is used instead. A missing or empty file leaves the result
		// null.
		if (compactVer == null) {
			// 增加对兼容版本号的配置文件读取，如果MCD没有资源包，会从配置文件中加载版本号
			File file = new File(CldNvBaseEnv.getAppPath(), "DataCompactVer.cfg");
			if (file.exists()) {
				try {
					BufferedReader br = new BufferedReader(new FileReader(file));
					String readline = br.readLine();
					if (readline != null) {
						compactVer = readline.split(",");
					}
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return compactVer;
	}

	/**
	 * 比较DataListAppHead对象
	 * 
	 * @param lhs
	 *            第一个对象
	 * @param rhs
	 *            第二个对象
	 * @return 结果
	 */
	private static int compareDataListAppHead(DataListAppHead lhs, DataListAppHead rhs) {
		// Compares the raw szVersion bytes up to the shorter length and returns the first signed
		// byte difference. A result of 0 means equal over that prefix, and mergeDataListBuf uses
		// it as its match test for app heads.
		int count = Math.min(lhs.szVersion.length, rhs.szVersion.length);
		for (int i = 0; i < count; i++) {
			int result = lhs.szVersion[i] - rhs.szVersion[i];
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	/**
	 * 删除data目录maplist中不兼容的版本号
	 * 
	 * @param compactVer
	 *            最新兼容列表
	 */
	public static void deleteDataDirMaplist(String[] compactVer) {

		// Does nothing for a null or empty list. Otherwise it reads 16 bytes of data/MDMAPLST.CLD
		// and shortens the trimmed, uppercased value to characters 0–2 plus 7–10. It deletes the
		// file unless that short form equals an entry of compactVer ignoring case; a read result
		// of -1 keeps the file.
		if(compactVer == null || compactVer.length < 1) return;

		String mapListPath = CldNvBaseEnv.getAppPath() + File.separator + "data" + File.separator + "MDMAPLST.CLD";
		boolean isExist = CldFile.isExist(mapListPath);
		if(isExist){
			byte[] buf = new byte[16];
			int nRet = CldFile.read(mapListPath, buf, buf.length,  16);
			if ( -1 != nRet) {
				String ver = new String(buf).trim();
				ver = ver.toUpperCase();
				String shortv = ver.substring(0, 3) + ver.substring(7, 11);
				for (int i = 0; i < compactVer.length; i++) {
					if (shortv.equalsIgnoreCase(compactVer[i])) {
						return;
					}
				}

				CldFile.delete(mapListPath);
			}
		}
	}
	/**
	 * Merges a DATALST stream into data/DATALST.CLD. The existing file is parsed into parallel
	 * lists that share one index (markers, app heads and data record lists). The stream is parsed
	 * the same way but read sequentially, and stream entries are added where they are missing.
	 * Nothing is written unless something was added.
	 */
	public static void mergeDataListVer(InputStream is){
		if(is == null) return ;
		// 资源包头文件
		DataListProtocal.DataListProtocalHead dataHead = new DataListProtocal.DataListProtocalHead();
		ArrayList<String> listVer = new ArrayList<String>();
		ArrayList<Object> listVerToDataListData = new ArrayList<Object>();
		ArrayList<DataListProtocal.DataListAppHead> listDataListAppHead = new ArrayList<DataListProtocal.DataListAppHead>();
		
		// 资源包头文件
		DataListProtocal.DataListProtocalHead dataHead_Stream = new DataListProtocal.DataListProtocalHead();
		ArrayList<String> listVer_Stream = new ArrayList<String>();
		ArrayList<Object> listVerToDataListData_Stream = new ArrayList<Object>();
		ArrayList<DataListProtocal.DataListAppHead> listDataListAppHead_Stream = new ArrayList<DataListProtocal.DataListAppHead>();
		
		boolean isModefy = false;
		
		String path = CldNvBaseEnv.getAppPath() + File.separator + "data" + File.separator + "DATALST.CLD";
		try {
			ByteArrayOutputStream baos = null;
			// Only reading the existing file is locked; parsing and merging run on the copy in
			// memory.
			synchronized (mLockDatalst) {
				baos = new ByteArrayOutputStream((int) new File(path).length());
				if(is != null){
					InputStream inStream = new FileInputStream(new File(path));
					byte[] buf = new byte[1024];
					int len;
					while (-1 != (len = inStream.read(buf, 0, buf.length))) {
						baos.write(buf, 0, len);
					}
					inStream.close();
				}
			}
			// 内存解析
			byte[] data = baos.toByteArray();
			//如果DATALST.CLD为空，直接将新的资源包复制到目录下就可以
			if(data.length == 0){
				CldFile.copy(is, "DATALST.CLD", CldNvBaseEnv.getAppPath() + File.separator + "data");
				return ;
			}
			
			dataHead.setData(data);
			int appcount = dataHead.getAppCount();
			if (appcount > 0) {
				int byteLen = DataListProtocal.DataListProtocalHead.getLength();
				for (int i = 0; i < appcount; i++) {
					DataListProtocal.DataListAppHead appHead = new DataListProtocal.DataListAppHead();
					appHead.setData(data, byteLen);
					String szMarker = appHead.getSZMarker();
					int count = appHead.getDataCount();
					byteLen += DataListProtocal.DataListAppHead.getLength();
					ArrayList<DataListData> listDataListData = new ArrayList<DataListProtocal.DataListData>();
					listVer.add(szMarker);
					listDataListAppHead.add(appHead);
					listVerToDataListData.add(listDataListData);
					for (int j = 0; j < count; j++) {
						DataListProtocal.DataListData DataListData = new DataListProtocal.DataListData();
						DataListData.setData(data, byteLen + DataListProtocal.DataListData.getLength() * j);
						listDataListData.add(DataListData);
					}
					byteLen += DataListProtocal.DataListData.getLength() * count;
				}
			}
		} catch (IOException e) {
			// A read failure is only printed. The merge then continues with whatever lists were
			// filled before the failure.
			e.printStackTrace();
		}
		
		int appcount;
		// The stream is consumed in order (header, then each app head followed by its data
		// records), so no byte offsets are tracked here.
		dataHead_Stream.setData(is);
		appcount = dataHead_Stream.getAppCount();
		if (appcount > 0) {
			int byteLen = DataListProtocal.DataListProtocalHead.getLength();
			for (int i = 0; i < appcount; i++) {
				DataListProtocal.DataListAppHead appHead = new DataListProtocal.DataListAppHead();
				appHead.setData(is);
				String szMarker = appHead.getSZMarker();
				int count = appHead.getDataCount();
				ArrayList<DataListData> listDataListData = new ArrayList<DataListProtocal.DataListData>();
				listVer_Stream.add(szMarker);
				listDataListAppHead_Stream.add(appHead);
				listVerToDataListData_Stream.add(listDataListData);
				for (int j = 0; j < count; j++) {
					DataListProtocal.DataListData DataListData = new DataListProtocal.DataListData();
					DataListData.setData(is);
					listDataListData.add(DataListData);
				}
			}
		}
		
		// For a marker already present, each stream record whose version is not found, ignoring
		// case, in that app's list is appended after the existing records; existing records are
		// never replaced or removed here. A new marker brings in its app head and its whole record
		// list. For example, file app X with A and B plus stream app X with B and C gives X with
		// A, B and C.
		for (int i = 0; i < listVer_Stream.size(); i++) {
			String strVer_Stream = listVer_Stream.get(i);
			if (listVer.contains(strVer_Stream)) {
				int j = listVer.indexOf(strVer_Stream);
				ArrayList<DataListData> listDataListDataTmp = (ArrayList<DataListData>) listVerToDataListData.get(j);
				ArrayList<DataListData> listDataListDataTmp_Stream = (ArrayList<DataListData>) listVerToDataListData_Stream.get(i);
				if(listDataListDataTmp_Stream == null){
					listDataListDataTmp_Stream = new ArrayList<DataListProtocal.DataListData>();
				}
				int k = 0;
				boolean[] needAddArry = new boolean[listDataListDataTmp_Stream.size()];
				for (DataListData DataListDataTmp_Stream : listDataListDataTmp_Stream) {
					boolean isExist = false;
					for (DataListData DataTmp : listDataListDataTmp) {
						String strTmp1 = DataListDataTmp_Stream.getVersion();
						String strTmp2 = DataTmp.getVersion();
						if(strTmp1 != null && strTmp1 != null && strTmp1.equalsIgnoreCase(strTmp2)){
							isExist = true;
							break;
						}
					}
					if(!isExist){
						needAddArry[k] = true;
					}
					k++;
				}
				k = 0;
				for(boolean isAdd : needAddArry){
					// needAddArry marks, by index, which stream records to append, so the
					// additions keep the stream's order.
					DataListData DataListDataTmp = listDataListDataTmp_Stream.get(k);
					if(isAdd){
						isModefy = true;
						listDataListDataTmp.add(DataListDataTmp);
					}
					k++;
				}
			} else {
				isModefy = true; 
				listVer.add(strVer_Stream);
				
				ArrayList<DataListData> listDataListDataTmp = null;
				if(i < listVerToDataListData_Stream.size()){
					listDataListDataTmp = (ArrayList<DataListData>) listVerToDataListData_Stream.get(i);
				}
				if(listDataListDataTmp == null){
					listDataListDataTmp = new ArrayList<DataListProtocal.DataListData>();
				}
				
				DataListAppHead DataListAppHeadTmp = null;
				if( i < listDataListAppHead_Stream.size()){
					DataListAppHeadTmp = listDataListAppHead_Stream.get(i);
				}
				if(DataListAppHeadTmp == null){
					DataListAppHeadTmp = new DataListAppHead();
				}
				
				listDataListAppHead.add(DataListAppHeadTmp);
				listVerToDataListData.add(listDataListDataTmp);
			}
		}
		
		// Before writing, the app count and each app's data count are rewritten from the list
		// sizes so the header matches the records that follow. If the file's header had an empty
		// marker, its marker and version fields are taken from the stream header.
		if(isModefy){
			
			CldSerializer.intToBytes(listDataListAppHead.size(), dataHead.lAppCount, 0);
			//测试资源包的szMarker为空
			if(TextUtils.isEmpty(dataHead.getSZMarker())&& !TextUtils.isEmpty(dataHead_Stream.getSZMarker())){
				System.arraycopy(dataHead_Stream.szMarker, 0,dataHead.szMarker, 0, dataHead.szMarker.length);
				System.arraycopy(dataHead_Stream.lMajorVersion, 0,dataHead.lMajorVersion, 0, dataHead.lMajorVersion.length);
				System.arraycopy(dataHead_Stream.lMinorVersion, 0,dataHead.lMinorVersion, 0, dataHead.lMinorVersion.length);
				System.arraycopy(dataHead_Stream.lPatchVersion, 0,dataHead.lPatchVersion, 0, dataHead.lPatchVersion.length);
			}
			
			for (int i = 0; i < listDataListAppHead.size(); i++) {
				DataListAppHead appHead = listDataListAppHead.get(i);
				CldSerializer.intToBytes(((ArrayList<?>) listVerToDataListData.get(i)).size(), appHead.lDataCount, 0);
			}
			
			// The buffer size is the header length plus, for each app, the head length and its
			// records. For example, 2 apps with 3 and 1 records need header + 2 × head + 4 ×
			// record bytes; the CRC is appended to the file separately.
			int buf_size = 0;
			buf_size += DataListProtocal.DataListProtocalHead.getLength();
			buf_size += listDataListAppHead.size() * DataListProtocal.DataListAppHead.getLength();
			for (int i = 0; i < listDataListAppHead.size(); i++) {
				DataListAppHead head = listDataListAppHead.get(i);
				buf_size += ((ArrayList<?>) listVerToDataListData.get(i)).size() * DataListProtocal.DataListData.getLength();
			}
	
			byte[] buffer = new byte[buf_size];
			int offset = 0;
			String fileName = path + ".tmp";
			dataHead.getData(buffer, offset);
			offset += DataListProtocal.DataListProtocalHead.getLength();
			for (int i = 0; i < listDataListAppHead.size(); i++) {
				DataListAppHead appHead = listDataListAppHead.get(i);
				appHead.getData(buffer, offset);
				offset += DataListProtocal.DataListAppHead.getLength();

				ArrayList<DataListData> listDataTmp = (ArrayList<DataListData>) listVerToDataListData.get(i);
				for (int j = 0; j < listDataTmp.size(); j++) {
					DataListData dataTmp = listDataTmp.get(j);
					dataTmp.getData(buffer, offset);
					offset += DataListProtocal.DataListData.getLength();
				}
			}
			// The buffer is written to DATALST.CLD.tmp and its CRC32 is appended as four bytes.
			// Only then is the tmp file renamed over the real file, under mLockDatalst nested
			// inside mLockDatalstTmp.
			synchronized (mLockDatalstTmp) {
				CldFile.write(fileName, buffer, buffer.length, false);
				int lCrcValue = (int) CldAlg.getCrcValue(buffer, buffer.length);
				byte[] bufCrcValue = CldSerializer.intToBytes(lCrcValue);
				CldFile.write(fileName, bufCrcValue, bufCrcValue.length, true);
				
				synchronized (mLockDatalst) {
					CldFile.rename(fileName, path);
				}
			}
		}
	
	}
	/**
	 * 将数据包的兼容版本号合并到DATALST.CLD
	 * 
	 * @param curVer 工程版本号
	 */
	public static void mergeDataListVer(String curVer, String[] dataList, String[] activeCodeList) {
		// Adds a project version's compatible data versions and their licenses to DATALST.CLD.
		// dataList and activeCodeList are matched by index, so activeCodeList[i] is the license
		// for dataList[i], and a missing or null code counts as empty. A null dataList returns at
		// once.
		if (dataList == null)
			return;
		
		ArrayList<String> listVer = new ArrayList<String>();
		ArrayList<Object> listVerToDataListData = new ArrayList<Object>();
		ArrayList<DataListProtocal.DataListAppHead> listDataListAppHead = new ArrayList<DataListProtocal.DataListAppHead>();
		DataListProtocal.DataListProtocalHead dataHead = new DataListProtocal.DataListProtocalHead();
		boolean isModefy = false;
		String path = CldNvBaseEnv.getAppPath() + File.separator + "data" + File.separator + "DATALST.CLD";
		try {
			ByteArrayOutputStream baos = null;
			InputStream is;
			synchronized (mLockDatalst) {
				baos = new ByteArrayOutputStream((int) new File(path).length());
				// 读取路径不存在，读取内置包
				if (!CldFile.isExist(path)) {
					AssetManager am = CldNvBaseEnv.getAppContext().getAssets();
					is = am.open("res" + File.separator + "DATALST.CLD");
				} else {
					is = new FileInputStream(new File(path));
				}
				byte[] buf = new byte[1024];
				int len;
				while (-1 != (len = is.read(buf, 0, buf.length))) {
					baos.write(buf, 0, len);
				}
				is.close();
			}
			// 内存解析
			byte[] data = baos.toByteArray();
			dataHead.setData(data);
			int appcount = dataHead.getAppCount();
			if (appcount > 0) {
				int byteLen = DataListProtocal.DataListProtocalHead.getLength();
				for (int i = 0; i < appcount; i++) {
					DataListProtocal.DataListAppHead appHead = new DataListProtocal.DataListAppHead();
					appHead.setData(data, byteLen);
					String szMarker = appHead.getSZMarker();
					int count = appHead.getDataCount();
					byteLen += DataListProtocal.DataListAppHead.getLength();
					ArrayList<DataListData> listDataListData = new ArrayList<DataListProtocal.DataListData>();
					listVer.add(szMarker);
					listDataListAppHead.add(appHead);
					listVerToDataListData.add(listDataListData);
					for (int j = 0; j < count; j++) {
						DataListProtocal.DataListData DataListData = new DataListProtocal.DataListData();
						DataListData.setData(data, byteLen + DataListProtocal.DataListData.getLength() * j);
						listDataListData.add(DataListData);
					}
					byteLen += DataListProtocal.DataListData.getLength() * count;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		//  curVer版本号数据不存在，则添加
		if (!listVer.contains(curVer)) {
			isModefy = true;
			listVer.add(curVer);
			DataListProtocal.DataListAppHead appHead = new DataListProtocal.DataListAppHead();
			byte[] szVersion = curVer.getBytes();
			System.arraycopy(szVersion, 0, appHead.szVersion, 0, szVersion.length);
			listDataListAppHead.add(appHead);
			ArrayList<DataListData> listDataListData = new ArrayList<DataListProtocal.DataListData>();
			listVerToDataListData.add(listDataListData);
		}
		//  curVer版本号数据存在
		int idx = listVer.indexOf(curVer);
		ArrayList<DataListData> listDataListData;
		if (idx >= 0 && idx < listVer.size()) {
			listDataListData = (ArrayList<DataListData>) listVerToDataListData.get(idx);
			for (int i = 0; i < dataList.length; i++) {
				String strVerData = dataList[i];
				// Versions are stored uppercased and compared with case-sensitive equals, unlike
				// the stream merge, which ignores case.
				strVerData = strVerData.toUpperCase();
				int j = 0;
				boolean existData = false;
				while (j < listDataListData.size()) {
					DataListProtocal.DataListData tmp = listDataListData.get(j);
					if (tmp.getVersion().equals(strVerData)) {
						existData = true;
						// 旧数据license为空或和当前license不一致时，替换为新的license
						// 当前用户的license优先级更高
						if (TextUtils.isEmpty(tmp.getLicense()) || (activeCodeList != null && activeCodeList.length > i && !TextUtils.isEmpty(activeCodeList[i]) && !tmp.getLicense().equals(activeCodeList[i])) ) {							
							// An existing record's license is overwritten when it is empty, or
							// when a non-empty code differs from it. The rewrite is forced only
							// when the new code is non-empty; for example, an empty stored license
							// with no code given does not, on its own, cause the file to be
							// written.
							String strActiveCodeTmp = "";
							if(activeCodeList != null && activeCodeList.length > i){		
								strActiveCodeTmp = activeCodeList[i];
							}
							if(strActiveCodeTmp == null)strActiveCodeTmp = "";
							if(!strActiveCodeTmp.equals("")){
								isModefy = true;
							}
							byte[] byteArryTmp = strActiveCodeTmp.getBytes();
							System.arraycopy(byteArryTmp, 0, tmp.szLicense, 0, byteArryTmp.length);
						}
						break;
					} else
						j++;
				}
				// A version not yet listed under this project is appended with its license, or
				// with an empty one.
				if (!existData) {
					isModefy = true;
					DataListProtocal.DataListData data = new DataListProtocal.DataListData();
					byte[] byteArryTmp = strVerData.getBytes();
					System.arraycopy(byteArryTmp, 0, data.szVersion, 0, byteArryTmp.length);
					String strActiveCodeTmp = "";
					if(activeCodeList != null && activeCodeList.length > i){		
						strActiveCodeTmp = activeCodeList[i];
					}
					if(strActiveCodeTmp == null)strActiveCodeTmp = "";
					byteArryTmp = strActiveCodeTmp.getBytes();
					System.arraycopy(byteArryTmp, 0, data.szLicense, 0, byteArryTmp.length);
					listDataListData.add(data);
				}
			}
			// license为空时，从其他版本的同一数据中拷贝license
			for (int i = 0; i < listDataListData.size(); i++) {
				DataListProtocal.DataListData tmp = listDataListData.get(i);
				if (TextUtils.isEmpty(tmp.getLicense())) {
					String strLicense = "";
					for (int j = 0; j < listVerToDataListData.size(); j++) {
						ArrayList<DataListData> listDataTmp = (ArrayList<DataListData>) listVerToDataListData.get(j);
						for (int k = 0; k < listDataTmp.size(); k++) {
							DataListData dataTmp = listDataTmp.get(k);
							if (dataTmp.getVersion().equals(tmp.getVersion())) {
								strLicense = dataTmp.getLicense();
								if (!TextUtils.isEmpty(strLicense)) break;
							}								
						}
						if (!TextUtils.isEmpty(strLicense)) break;	
					}
					if (!TextUtils.isEmpty(strLicense)) {
						isModefy = true;
						byte[] byteArryTmp = strLicense.getBytes();
						System.arraycopy(byteArryTmp, 0, tmp.szLicense, 0, byteArryTmp.length);
					}
				}
			}
		}
        // 仅比较兼容版本存在差异时，开始合并
		if (isModefy) {
			// Counts are refreshed from the lists, and the file image is rebuilt in the same
			// header, head and record layout as the stream merge.
			CldSerializer.intToBytes(listDataListAppHead.size(), dataHead.lAppCount, 0);
			for (int i = 0; i < listDataListAppHead.size(); i++) {
				DataListAppHead appHead = listDataListAppHead.get(i);
				CldSerializer.intToBytes(((ArrayList<?>) listVerToDataListData.get(i)).size(), appHead.lDataCount, 0);
			}

			int buf_size = 0;
			buf_size += DataListProtocal.DataListProtocalHead.getLength();
			buf_size += listDataListAppHead.size() * DataListProtocal.DataListAppHead.getLength();
			for (int i = 0; i < listDataListAppHead.size(); i++) {
				DataListAppHead head = listDataListAppHead.get(i);
				buf_size += ((ArrayList<?>) listVerToDataListData.get(i)).size() * DataListProtocal.DataListData.getLength();
			}

			byte[] buffer = new byte[buf_size];
			int offset = 0;
			String fileName = path + ".tmp";
			dataHead.getData(buffer, offset);
			offset += DataListProtocal.DataListProtocalHead.getLength();
			for (int i = 0; i < listDataListAppHead.size(); i++) {
				DataListAppHead appHead = listDataListAppHead.get(i);
				appHead.getData(buffer, offset);
				offset += DataListProtocal.DataListAppHead.getLength();

				ArrayList<DataListData> listDataTmp = (ArrayList<DataListData>) listVerToDataListData.get(i);
				for (int j = 0; j < listDataTmp.size(); j++) {
					DataListData dataTmp = listDataTmp.get(j);
					dataTmp.getData(buffer, offset);
					offset += DataListProtocal.DataListData.getLength();
				}
			}
			// The tmp file and its CRC are written under mLockDatalstTmp and then copied over the
			// real file under mLockDatalst. Here the two locks are taken one after the other, not
			// nested.
			synchronized (mLockDatalstTmp) {
				CldFile.write(fileName, buffer, buffer.length, false);
				int lCrcValue = (int) CldAlg.getCrcValue(buffer, buffer.length);
				byte[] bufCrcValue = CldSerializer.intToBytes(lCrcValue);
				CldFile.write(fileName, bufCrcValue, bufCrcValue.length, true);
			}
			synchronized (mLockDatalst) {
				CldFile.copy(fileName, path, true);
			}
		}

	}

	/**
	 * 判断兼容版本是否兼容当前离线地图数据
	 * @return true: 兼容，false: 不兼容
	 * */
	public static boolean isCompatibleCurrOfflineData() {
		// True only when the offline map version is longer than 11 characters and its short form
		// (characters 0–2 plus 7–10) appears, ignoring case, in the compatible list for the native
		// project version. A short or missing map version gives false.
		boolean bResult = false;
		String strShortCurMapVer = null;
		String strofflineDataVer = CldMapLoader.getOfflineMapver();
		String curVer = CldAppUtilJni.getProjectInfoEx();
		if(!TextUtils.isEmpty(strofflineDataVer) && strofflineDataVer.length() > 11){
			strShortCurMapVer = strofflineDataVer.substring(0, 3) + strofflineDataVer.substring(7, 11);
		}
		if(strShortCurMapVer == null){
			return bResult;
		}
		
		String[] strCruuDataList = getDataListCompactVer(curVer);
		if(strCruuDataList != null){
			for(String strData : strCruuDataList){
				if(strData.equalsIgnoreCase(strShortCurMapVer)){
					bResult = true;
					break;
				}
			}
		}		
		return bResult;
	}
	
	/**
	 * 比较DataListData对象
	 * 
	 * @param lhs
	 *            第一个对象
	 * @param rhs
	 *            第二个对象
	 * @return 结果
	 */
	private static int compareDataListData(DataListData lhs, DataListData rhs) {
		// Same byte-wise comparison as compareDataListAppHead, applied to data record versions; a
		// result of 0 means two records are treated as the same entry when merging.
		int count = Math.min(lhs.szVersion.length, rhs.szVersion.length);
		for (int i = 0; i < count; i++) {
			int result = lhs.szVersion[i] - rhs.szVersion[i];
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	/**
	 * 读取地图列表
	 * 
	 * @param path
	 *            地图列表路径,为空表示路径本地地图内嵌资源包路径
	 */
	private static byte[] loadDataList(String path, boolean verify) {
		// Reads a whole DATALST image, from the bundled asset when path is null and otherwise from
		// the file. With verify set, the last four bytes must hold the CRC32 of everything before
		// them. Returns null for an empty source, a short read, a CRC mismatch or any exception.
		InputStream in = null;
		byte[] buffer = null;
		try{
			// 最新资源包资源
			int size;
			if(path == null){
				AssetManager am = CldNvBaseEnv.getAppContext().getAssets();
				in = am.open("res" + File.separator + "DATALST.CLD");
				// For the asset, available() is taken as the size, so the single read must return
				// exactly that many bytes or the buffer is dropped.
				size = in.available();
			} else {
				File file = new File(path);
				size = (int) file.length();
				in = new FileInputStream(file);
			}
			
			if(size > 0){
				buffer = new byte[size];
				if(size == in.read(buffer)){
					if(verify){
						CRC32 crc32 = new CRC32();
						crc32.update(buffer, 0, size - 4);
						if ((int) crc32.getValue() != CldSerializer.bytesToInt(buffer, size - 4)) {
							buffer = null;
						}
					}
	
				} else {
					buffer = null;
				}
			}
		} catch (Exception e){
		} finally {
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

		return buffer;
	}
	
	/**
	 * 合并两个地图列表
	 * 
	 * @param baseBuffer
	 *            基础地图列表
	 * @param addBuffer
	 *            增加地图列表
	 * @return 合并后的地图列表,无数据时为null
	 */
	private static byte[] mergeDataListBuf(byte[] baseBuffer, byte[] addBuffer) {
		// Merges two DATALST images into a new one, walking base first and then add. For a record
		// present in both, the add copy wins unless its version string is empty. Apps are matched
		// by szVersion bytes and records by version bytes, and apps without records are left out.
		// The header, apart from the app count, is copied from baseBuffer, and the method returns
		// null when no app with records remains.
		int i, j, k, l;
		int tagAppCount;
		int tagBufferLength = 0;
		byte[] tagBuffer = null;
		DataListProtocal.DataListProtocalHead tagFileHead;
		ArrayList<Pair<DataListProtocal.DataListAppHead, ArrayList<DataListProtocal.DataListData>>> tagAppList = new ArrayList<Pair<DataListProtocal.DataListAppHead, ArrayList<DataListProtocal.DataListData>>>();

		// 分别获取
		byte[][] tmpBuffers = new byte[2][];
		tmpBuffers[0] = baseBuffer;
		tmpBuffers[1] = addBuffer;
		for (byte[] tmpBuffer : tmpBuffers) {
			DataListProtocal.DataListProtocalHead tmpFileHead = new DataListProtocal.DataListProtocalHead();
			tmpFileHead.setData(tmpBuffer);
			int tmpBufferOffset = DataListProtocal.DataListProtocalHead.getLength();
			int tmpAppCount = tmpFileHead.getAppCount();
			for (j = 0; j < tmpAppCount; j++) {
				DataListProtocal.DataListAppHead tmpAppHead = new DataListProtocal.DataListAppHead();
				tmpAppHead.setData(tmpBuffer, tmpBufferOffset);
				tmpBufferOffset += DataListProtocal.DataListAppHead.getLength();
				int tmpDataCount = tmpAppHead.getDataCount();
				if (tmpDataCount > 0) {
					ArrayList<DataListProtocal.DataListData> tagDataList = null;
					tagAppCount = tagAppList.size();
					for (i = 0; i < tagAppCount; i++) {
						Pair<DataListProtocal.DataListAppHead, ArrayList<DataListProtocal.DataListData>> tagAppPair = tagAppList
								.get(i);
						if (compareDataListAppHead(tagAppPair.first, tmpAppHead) == 0) {
							tagDataList = tagAppPair.second;
							break;
						}
					}
					if (tagDataList == null) {
						tagDataList = new ArrayList<DataListProtocal.DataListData>();
						Pair<DataListProtocal.DataListAppHead, ArrayList<DataListProtocal.DataListData>> tagAppPair = new Pair<DataListProtocal.DataListAppHead, ArrayList<DataListProtocal.DataListData>>(
								tmpAppHead, tagDataList);
						tagAppList.add(tagAppPair);
						// tagBufferLength grows only as heads and records are added; replacements
						// do not change it, and the header length is added at the end.
						tagBufferLength += DataListProtocal.DataListAppHead.getLength();
					}
					// 相同的数据用新数据替换，否则追加
					for (i = 0; i < tmpDataCount; i++) {
						DataListProtocal.DataListData tmpData = new DataListProtocal.DataListData();
						tmpData.setData(tmpBuffer, tmpBufferOffset);
						tmpBufferOffset += DataListProtocal.DataListData.getLength();
						l = 0;
						int tagDataCount = tagDataList.size();
						for (; l < tagDataCount; l++) {
							DataListProtocal.DataListData tagData = tagDataList.get(l);
							if (compareDataListData(tagData, tmpData) == 0) {
								// An incoming record with an empty version leaves the earlier
								// record in place. It is still not appended, because the loop
								// breaks on the match.
								if(!TextUtils.isEmpty(tmpData.getVersion())){
									tagDataList.set(l, tmpData);
								}
								break;
							}
						}
						if (l >= tagDataCount) {
							tagDataList.add(tmpData);
							tagBufferLength += DataListProtocal.DataListData.getLength();
						}
					}
				}
			}
		}
		tagAppCount = tagAppList.size();
		if (tagAppCount != 0 && tagBufferLength != 0) {
			tagBufferLength += DataListProtocal.DataListProtocalHead.getLength();
			// Four extra bytes hold the CRC written after the last record; for example, one app
			// with two records needs header + head + 2 × record + 4 bytes.
			tagBuffer = new byte[tagBufferLength + 4];
			tagFileHead = new DataListProtocal.DataListProtocalHead();
			tagFileHead.setData(baseBuffer);
			CldSerializer.intToBytes(tagAppCount, tagFileHead.lAppCount, 0);
			tagFileHead.getData(tagBuffer, 0);
			int tagBufferOffset = DataListProtocal.DataListProtocalHead.getLength();
			for (i = 0; i < tagAppCount; i++) {
				Pair<DataListProtocal.DataListAppHead, ArrayList<DataListProtocal.DataListData>> tagAppPair = tagAppList
						.get(i);
				DataListProtocal.DataListAppHead tagAppHead = tagAppPair.first;
				ArrayList<DataListProtocal.DataListData> tagDataList = tagAppPair.second;
				int tagDataCount = tagDataList.size();
				CldSerializer.intToBytes(tagDataCount, tagAppHead.lDataCount, 0);
				tagAppHead.getData(tagBuffer, tagBufferOffset);
				tagBufferOffset += DataListProtocal.DataListAppHead.getLength();
				for (j = 0; j < tagDataCount; j++) {
					tagDataList.get(j).getData(tagBuffer, tagBufferOffset);
					tagBufferOffset += DataListProtocal.DataListData.getLength();
				}
			}

			CRC32 crc32 = new CRC32();
			crc32.update(tagBuffer, 0, tagBufferLength);
			// tagBufferOffset now equals tagBufferLength, so the CRC covers the header and all
			// records and fills the last four bytes, which is the layout loadDataList verifies.
			CldSerializer.intToBytes(crc32.getValue(), tagBuffer, tagBufferOffset);
		}
		return tagBuffer;
	}

	/**
	 * 读取地图列表,异常返回null
	 * 
	 * @param path
	 *            目标地图列表路径
	 * @param overwrite
	 *            指定的路径下的数据是否必须被覆盖。
	 * @param verify
	 *            指定的路径下的数据是否必须被验证有效性。
	 * @return 合并后的版本列表
	 */
	public static byte[] unzipDataList(String path, boolean overwrite, boolean verify) {
		// The bundled asset list is required; without it nothing is written and null is returned.
		// With overwrite set, or when the existing file is missing or fails its checks, the asset
		// image is written as it is. Otherwise the existing file is merged on top of the asset,
		// and its records win.
		byte[] assetBuffer = loadDataList(null, verify);
		if (assetBuffer == null) {
			return null;
		}
		byte[] fileBuffer = overwrite ? null : loadDataList(path, verify);
		byte[] tagBuffer = fileBuffer == null ? assetBuffer : mergeDataListBuf(assetBuffer, fileBuffer);
		if (tagBuffer != null) {
			File tagFile = null;
			FileOutputStream tagOutStream = null;
			// Written to path.tmp and synced to disk first. On failure the tmp file is deleted and
			// null is returned, leaving the existing file untouched. On success the destination is
			// deleted and the tmp file is renamed into its place.
			tagFile = new File(path + ".tmp");
			try {
				tagOutStream = new FileOutputStream(tagFile);
				tagOutStream.write(tagBuffer);
				tagOutStream.getFD().sync();
			} catch (Exception e) {
				// 如果新数据失败的话，采用旧数据或忽略。
				tagBuffer = null;
			} finally {
				try {
					if (tagOutStream != null) {
						tagOutStream.close();
						tagOutStream = null;
					}
				} catch (IOException e) {
				}
			}
			if (tagBuffer == null) {
				tagFile.delete();
			} else {
				// 将临时文件改名写入正式文件
				File dstFile = new File(path);
				dstFile.delete();
				tagFile.renameTo(dstFile);
			}
		}
		return tagBuffer;
	}

	/**
	 * 获取当前工程所需的地图包兼容版本号
	 * 
	 * @param appVer
	 * @return
	 */
	public static String[] getDataListCompactVerV2(String path, String appVer, boolean verify) {
		// Returns the versions of the first app whose marker equals appVer and that has at least
		// one record. Apps with no records are skipped even if their marker matches. Null means
		// there is no such app, or the list is unreadable or fails verification.
		byte[] buffer = loadDataList(path, verify);
		if (buffer == null) {
			return null;
		}

		int i, j;
		int bufferOffset = 0;
		DataListProtocal.DataListProtocalHead protoHead = new DataListProtocal.DataListProtocalHead();
		protoHead.setData(buffer);
		bufferOffset += DataListProtocal.DataListProtocalHead.getLength();
		int appCount = protoHead.getAppCount();
		for (i = 0; i < appCount; i++) {
			DataListProtocal.DataListAppHead appHead = new DataListProtocal.DataListAppHead();
			appHead.setData(buffer, bufferOffset);
			bufferOffset += DataListProtocal.DataListAppHead.getLength();
			int dataCount = appHead.getDataCount();
			if (dataCount > 0) {
				String[] compactVers = null;
				if (appVer.equals(appHead.getSZMarker())) {
					compactVers = new String[dataCount];
				}
				// Records of non-matching apps must still be stepped over one by one, so that
				// bufferOffset reaches the next app head.
				for (j = 0; j < dataCount; j++) {
					DataListProtocal.DataListData data = new DataListProtocal.DataListData();
					data.setData(buffer, bufferOffset);
					bufferOffset += DataListProtocal.DataListData.getLength();
					if (compactVers != null) {
						compactVers[j] = data.getVersion();
					}
				}
				if (compactVers != null) {
					return compactVers;
				}
			}
		}

		return null;
	}
	
	/**
	 * 返回工程需要的版本
	 * 
	 * @return 地图版本
	 * */
	public static String projectVer() {
		// Joins the project version and the short offline map version with '-'. When the map
		// version has 11 or fewer characters, the short part is empty and the result ends with
		// '-'. For example, project A-1 with map characters 0–2 ABC and 7–10 1234 gives
		// A-1-ABC1234.
		String curVer = "";	
		String curMapVer = CldMapLoader.getOfflineMapver();
		String strShortMapVer = "";
		String strVer = getOnlyProjectVer();
		if(curMapVer != null && curMapVer.length() > 11){
			strShortMapVer = curMapVer.substring(0, 3) + curMapVer.substring(7, 11);
		}
		curVer = strVer + "-" + strShortMapVer;
		
		return curVer;
	}
	
	/**
	 * 仅返回工程需要的版本
	 * 
	 * @return 仅工程版本
	 * */
	public static String getOnlyProjectVer() {
		
		// Never returns null; a null native project string becomes an empty string.
		String strVer = CldAppUtilJni.getProjectInfoEx();
		if(strVer == null) strVer = "";
		
		return strVer;
	}

	//获取导航安全安全码
	public static String getNaviSafeCode() {
		// Derived from the package signature's MD5 text: its first eight decimal digits, padded
		// with zeros to eight characters.
		String strNaviSafeCode = "";
		CldSignature cldSignature = CldPackage.getSignature(CldNvBaseEnv.getAppContext());
		strNaviSafeCode = getNumString(cldSignature.MD5, 8);
		return strNaviSafeCode;
	}
	
	//从inStr字符串中获取前outLen个数值
	public static String getNumString(String inStr, int outLen) {
		// Collects digit characters from inStr in order, stops once outLen of them are gathered,
		// then pads with '0' to a length of eight. For example, inStr a1b2c3 with outLen 8 gives
		// 12300000. Empty or null input returns an empty string with no padding.
		String strOutStr = "";
		char currChar;
		if (!TextUtils.isEmpty(inStr))
		{
			for(int currIdx = 0; currIdx < inStr.length();currIdx++)
			{
				currChar = inStr.charAt(currIdx);
				if(Character.isDigit(currChar))
				{
					strOutStr += String.valueOf(currChar);
					if(strOutStr.length() >= outLen)
					{
						break;
					}
				}
			}
			
			//不够的补0
			while(strOutStr.length()<8)
			{
				strOutStr += "0";
			}
		}
		
		return strOutStr;
	}	
	
	public static boolean getBMapDataHotLoad() {
		// True only when hot loading is enabled and the district file flag is set.
		if(bMapDataHotLoad && bDistrictFileExist){
			return true;
		}else{
			return false;
		}
	}
	
	//判断当前地图和软件版本是否兼容	
	public static boolean isAppComptible() {
		// Compatible only when compareMapver returns 0. Because it returns -2 for empty versions
		// or for lengths other than 7 or 16, such inputs count as incompatible.
		String mapListBase2Ver = CnvMapMgr.getInstance().getMapListBase2Ver();
		String appBase2Ver = getAppMapListBase2Ver();
		CldLog.v("CLDLOG", "assertBase2Ver:"+appBase2Ver+",mapListBase2Ver:"+mapListBase2Ver);
		int result = compareMapver(mapListBase2Ver, appBase2Ver);  //本地的maplist与app使用的maplist版本相同则兼容
		return (result == 0);
	}
	
	
	/**
	 * 获取当前下载版本的地图序列号
	 * 
	 * @return 地图序列号
	 * */
	public static String getCurDownloadVerLicense() {
		// Looks up the license of the uppercased download version under the native project
		// version.
		String curVer = CldAppUtilJni.getProjectInfoEx();
		String curDownloadDataVer = "";
		curDownloadDataVer = CnvMapMgr.getInstance().getDownloadVer().toUpperCase();
		
		return getVerLicense(curVer, curDownloadDataVer);
	}
	
	/**
	 * 获取当前工程变量序列号
	 * 
	 * @return 地图序列号
	 * */
	public static String getCurProVerLicense() {
		// Splits projectVer on '-' and expects exactly three parts, that is, a project version
		// containing one '-' followed by the short map version. For example, A-1-ABC1234 queries
		// project A-1 and data ABC1234. Any other shape returns an empty string.
		String curVer = projectVer();
		String[] strSplits = curVer.split("-");
		String strLicense = "";
		if(strSplits.length == 3){
			String strProVer = strSplits[0] + "-" + strSplits[1];
			String strDataVer = strSplits[2];
			strLicense = getVerLicense(strProVer, strDataVer);
		}	
		
		return strLicense;
	}
	
	/**
	 * 通过工程和地图package查询地图序列号
	 * 
	 * @param strProVer,strDataVer 工程和package
	 * @return 地图序列号
	 * */
	public static String getVerLicense(String strProVer, String strDataVer) {
		// An empty project or data version gives an empty result. A non-empty cached license for
		// the data version is returned without reading the file.
		String curDownloadVerCode;
		if (TextUtils.isEmpty(strProVer) || TextUtils.isEmpty(strDataVer))
		{
			curDownloadVerCode = "";
			return curDownloadVerCode;
		}
		
		if (verCode_license == null)
		{
			verCode_license = new HashMap<String, String>();
		}
		
		String curProVer = strProVer;
		String curDownloadDataVer = strDataVer;
		
		curDownloadVerCode = verCode_license.get(curDownloadDataVer);
		if (!TextUtils.isEmpty(curDownloadVerCode))
		{
			return curDownloadVerCode;
		}

		// Otherwise it reads DATALST.CLD, or the bundled asset when the file is absent, and scans
		// the first app whose marker equals strProVer. Each record with exactly that version is
		// cached, even with an empty license, and the last non-empty license found is returned. An
		// empty cached value is ignored on lookup, so the file is read again next time.
		String path = CldNvBaseEnv.getAppPath() + File.separator + "data" + File.separator + "DATALST.CLD";
		try {
			ByteArrayOutputStream baos = null;
			InputStream is;
			synchronized (mLockDatalst) {
				baos = new ByteArrayOutputStream((int) new File(path).length());
				// 读取路径不存在，读取内置包
				if (!CldFile.isExist(path)) {
					AssetManager am = CldNvBaseEnv.getAppContext().getAssets();
					is = am.open("res" + File.separator + "DATALST.CLD");
				} else {
					is = new FileInputStream(new File(path));
				}
				byte[] buf = new byte[1024];
				int len;
				while (-1 != (len = is.read(buf, 0, buf.length))) {
					baos.write(buf, 0, len);
				}
				is.close();
			}
			// 内存解析
			byte[] data = baos.toByteArray();
			DataListProtocal.DataListProtocalHead dataHead = new DataListProtocal.DataListProtocalHead();
			dataHead.setData(data);
			int appcount = dataHead.getAppCount();
			if (appcount > 0) {
				int byteLen = DataListProtocal.DataListProtocalHead.getLength();
				for (int i = 0; i < appcount; i++) {
					DataListProtocal.DataListAppHead appHead = new DataListProtocal.DataListAppHead();
					appHead.setData(data, byteLen);
					String szMarker = appHead.getSZMarker();
					int count = appHead.getDataCount();
					byteLen += DataListProtocal.DataListAppHead.getLength();
					if (szMarker.equals(curProVer)) {
						for (int j = 0; j < count; j++) {
							DataListProtocal.DataListData DataListData = new DataListProtocal.DataListData();
							DataListData.setData(data, byteLen + DataListProtocal.DataListData.getLength() * j);
							String ver = DataListData.getVersion();
							String license = DataListData.getLicense();
							if (curDownloadDataVer.equals(ver))
							{
								verCode_license.put(ver, license);
								if(!TextUtils.isEmpty(license)){
									curDownloadVerCode = license;
								}
							}							
						}
						break;
					}
					byteLen += DataListProtocal.DataListData.getLength() * count;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}	
		
		return curDownloadVerCode;
	}
}
