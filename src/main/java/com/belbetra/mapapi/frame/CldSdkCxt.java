/*
 * Holds process-wide static state for the SDK: the application and context, a lazily resolved data
 * directory, an SP code fetched once from native code, a new-map-version flag and an intent
 * string. getAppPath resolves the directory in a fixed order: the saved setting if COMMON_RES
 * exists there, then a CldPhoneStorage lookup, then the first storage card plus NAVIONE_DIR. It
 * then caches and persists the result through setAppPath. The log and parameter paths are built on
 * top of it. setNavioneDir only affects paths resolved after it is called, because a resolved path
 * is cached.
 */
package com.belbetra.mapapi.frame;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.device.CldPhoneStorage;
import com.belbetra.log.CldLog;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldPackage;

import java.io.File;
import java.util.List;

public class CldSdkCxt {
	public static final String COMMON_RES = "symbol.ndz";
	// 全局应用
	private static Application application;
	// 全局上下文
	private static Context mAppCtx = null;
	// 仅提供给底层的资源、日志和其它可能共享的数据的存放路径
	private static String mAppPath = null;
	/**
	 * Not final because setNavioneDir replaces it.
	 */
	private static String NAVIONE_DIR =  "NaviOne.SDK";
	private static final String PARAMS_DIR = "NaviParamsFile";
	// 导航APK名称
	private static final String NAVIAPK_NAME = "NaviOneSDK.apk";
	private static final String PKEY_NAVIONE_PATH = "navione_path";
	// 外部传入Intent
	private static String mNaviOneIntent = null;
	// 是否有新的地图版本
	private static boolean bHasNewMapVer = false;
	// SP号
	private static int mSpCode = -1;

	public static Context getAppContext() {
		return mAppCtx;
	}

	public static void setAppContext(Context ctx) {
		mAppCtx = ctx;
	}

	public static String getAppPath() {
		if (mAppPath != null) {
			return mAppPath;
		}
		
		// A null result is not cached, so the next call runs the whole lookup again.
		mAppPath = readNaviOnePath();
		if(TextUtils.isEmpty(mAppPath)){
			CldPhoneStorage storage = CldPhoneStorage.getInstance();
			mAppPath = storage.getDesignationPath(NAVIONE_DIR, COMMON_RES);
			Log.i("CldNaviCtx", "mNaviOnePath: " + mAppPath);

			if(!TextUtils.isEmpty(mAppPath) ){
				// On API 19 and above, a found path is kept only if it contains the first card
				// path or the package name. A rejected path stays null, because the card fallback
				// below runs only when the lookup returned nothing.
				if(Build.VERSION.SDK_INT >= 19){
					String builtin = storage.getStorageCardPaths().get(0);
					String pkgName = CldPackage.getPackageName();
					CldLog.d("builtin: "+builtin+", pkgName: "+pkgName);
					if(!mAppPath.contains(builtin) && !mAppPath.contains(pkgName))
						mAppPath = null;
				}
			}else{
				List<String> cards = storage.getStorageCardPaths();
				if (cards != null && cards.size() > 0)
					mAppPath = getNaviOnePath( cards.get(0) );
			}
		}
		// Empty paths are not persisted, so an unresolved directory is not stored as the setting.
		setAppPath(mAppPath);
		return mAppPath;
	}
	
	public static String readNaviOnePath(){
		String strPath = null;
		try{
			strPath = CldSetting.getString(PKEY_NAVIONE_PATH, null);
			if(strPath != null){
				// A saved path counts only if COMMON_RES exists inside it. A failed setting read
				// is logged and yields null.
				File filePath = new File(strPath, COMMON_RES);
				if(!filePath.exists()) strPath = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return strPath;
	}

	public static void setAppPath(String path) {
		CldSdkCxt.mAppPath = path;
		if (!TextUtils.isEmpty(path)) {
			CldSetting.put(PKEY_NAVIONE_PATH, path);
		}
	}
	
	public static String getNaviOnePath(String sdCardPath) {
		// For example, "/mnt/card" gives "/mnt/card/NaviOne.SDK", or "/mnt/card/NaviOne.SDK.car"
		// after setNavioneDir("car").
		return sdCardPath + "/" + NAVIONE_DIR;
	}

	public static String getAppLogFilePath() {
		String appPath = getAppPath();
		if (TextUtils.isEmpty(appPath))
			return null;
		String path = appPath + "/log";
		File file = new File(path);
		// Creates the log directory on demand. The parameter path below is returned without being
		// created.
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}
	
	public static String getAppParamFilePath(){
		String appPath = getAppPath();
		if (TextUtils.isEmpty(appPath))
			return null;
		return appPath + "/" + PARAMS_DIR;
	}

	public static int getSpCode() {
		// A negative value means not fetched yet; if the native call returns a negative value, it
		// is queried again on every call.
		if (mSpCode < 0) {
			mSpCode = CldAppUtilJni.getSpCode();
		}
		return mSpCode;
	}

	public static void setNewMapVer(boolean bHasNew) {
		bHasNewMapVer = bHasNew;
	}

	public static boolean hasNewMapVer() {
		return bHasNewMapVer;
	}

	public static void setAppIntentData(String intentData) {
		mNaviOneIntent = intentData;
	}

	public static String getAppIntentData() {
		return mNaviOneIntent;
	}
	
	public static String getNaviApkFileName(){
		return NAVIAPK_NAME;
	}

	public static Application getApplication() {
		return application;
	}

	public static void setApplication(Application application) {
		CldSdkCxt.application = application;
	}

    public static void setNavioneDir(String dir){
		// Each call replaces the suffix rather than appending: setNavioneDir("car") gives
		// "NaviOne.SDK.car".
		NAVIONE_DIR = "NaviOne.SDK." + dir;
	}
	
	public static String getNavioneDir() {
		return NAVIONE_DIR;
	}

	/**
	 *  获取当前项目的包名
	 */
	public static String getPkName(){
		// Returns null until setAppContext has been given a context.
		if(getAppContext()!=null)
			return getAppContext().getPackageName();
		return null;
	}
}
