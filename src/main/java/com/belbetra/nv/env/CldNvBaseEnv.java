/*
 * Static environment for the navigation app: it holds the application context, project type and
 * E-mode flag, and resolves the root data directory. getAppPath caches that root and takes the
 * first source that works. It tries the cached value first, then a path stored in settings that
 * still contains COMMON_RES, then a search of phone storage, and saves any accepted result. The
 * other path getters add a fixed subdirectory to that root. Only the parameter and log getters
 * create their directories. setNaviDir and setAppContext have to be called before the getters that
 * depend on them.
 */
package com.belbetra.nv.env;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.belbetra.device.CldPhoneStorage;
import com.belbetra.file.CldDirectory;
import com.belbetra.log.CldLog;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldPackage;

import hmi.packages.HPAppEnv;
import hmi.packages.HPSysEnv;

import java.io.File;
import java.util.List;

public class CldNvBaseEnv  {
    public static final String  COMMON_RES = "commdata.ndz";
    private static final String  USER_PARAMS_DIR = "user";
    private static final String  DOWNLOAD_DIR = "download";  //下载目录

    private static final String NAVILOG_DIR = "log";
    private static final String NAVIRES_DIR = "resources";
    private static final String PARAMS_DIR = "NaviParamsFile"; 
    /**
     * Not final: setNaviDir can replace it. It names the directory searched for in storage and the
     * one appended by getNaviOnePath.
     */
    private static String NAVIONE_DIR = "NaviOne.CM";
 
    public static final String DOWNLOAD_DOMAIN = "http://download.mapdata.example/data/cnfmm";
    
    private static Context mAppCtx = null;
    private static String PKEY_NAVIONE_PATH = "navione_path";
    /**
     * Once non-null, this value is returned without any further check. While it stays null, every
     * getAppPath call tries the full resolution again.
     */
    private static String mNaviOnePath = null;
    private static boolean mEMode = false;
    private static int project_type = ProjectType.TYPE_CM;
   
    public static String SDK_VERSION="";
    
    public static final class ProjectType{
    	public static final int TYPE_CM = 1;
		public static final int TYPE_HY = 2;
    }
    
    public static HPSysEnv getHpSysEnv(){
    	return HPAppEnv.getSysEnv();
    }
    
    public static Context getAppContext(){
    	return mAppCtx;
    }
    
    public static void setAppContext(Context ctx){
    	mAppCtx = ctx;
    }
    
    /**
     * Order: cached field, then the saved setting checked by readNaviOnePath, then a storage
     * search for NAVIONE_DIR containing COMMON_RES.
     */
    public static String getAppPath(){
        if (mNaviOnePath != null) {
            return mNaviOnePath;
        }
        
        mNaviOnePath = readNaviOnePath();
        if(TextUtils.isEmpty(mNaviOnePath)){
        	CldPhoneStorage cldPhoneStorage = CldPhoneStorage.getInstance();
            mNaviOnePath = cldPhoneStorage.getDesignationPath(NAVIONE_DIR, COMMON_RES);
            CldLog.i("mNaviOnePath: " + mNaviOnePath);
            if(!TextUtils.isEmpty(mNaviOnePath)){    
				// On API 19 and later, a found path is kept only if it contains the first storage
				// path or the package name. Otherwise it is dropped, and getAppPath returns null.
				if (Build.VERSION.SDK_INT >= 19) {
					List<?> list = cldPhoneStorage.getStorageCardPaths();
					// The first entry of getStorageCardPaths is treated as built-in storage.
					String builtin = (String) list.get(0);
					String pkgName = CldPackage.getPackageName();
					CldLog.d("builtin: " + builtin + ", pkgName: " + pkgName);
					if (!mNaviOnePath.contains(builtin) && !mNaviOnePath.contains(pkgName)) {
						mNaviOnePath = null;
					}
				}
            }
            
            if(!TextUtils.isEmpty(mNaviOnePath)){
                saveNaviOnePath(mNaviOnePath);
            }
        }
        return mNaviOnePath;
    }
    
    public static String getNaviOnePath(String spath){    	  	
    	return  spath +File.separator+NAVIONE_DIR;
    }
    
    public static String getAppParamFilePath(){
    	String _path =  getAppPath() + File.separator + PARAMS_DIR;
    	File filet = new File(_path);
    	try {
    	  // mkdir creates only the last segment, so this depends on the app path already existing.
    	  // A failure is printed, and the path is returned anyway.
    	  if (!filet.exists() && !filet.isDirectory()) {
    		filet.mkdir();
    	  }
    	} catch (Exception e) {
    	  e.printStackTrace();
    	}
    	
    	return _path;
    }
    
    public static String getUserParamFilePath(){
    	// The user subdirectory itself is not created here.
    	return  getAppParamFilePath() + File.separator+USER_PARAMS_DIR;
    }
    
    public static String getPrivateDataPath(){
    	// Requires setAppContext to have been called, because the package name is read from the
    	// stored context.
    	return "/data/data/" + getAppContext().getPackageName();
    }
    
    public static String getAppResFilePath(){
    	return getAppPath() + "/" + NAVIRES_DIR;
    }
    
    public static String getAppLogFilePath(){
    	String appPath = getAppPath();
    	String strPath = null;
    	// Unlike the other path getters, this returns null when no app path resolves. mkdirs
    	// creates the whole missing chain.
    	if(TextUtils.isEmpty(appPath)){
    		return strPath;
    	}
    	
    	strPath = appPath + "/" + NAVILOG_DIR;
    	File file = new File(strPath);
    	if(!file.exists()){
    		file.mkdirs();
    	}
    	
    	return strPath;
    }
    
    /**
     * 获得app下载目录
     */
    public static String getAppDownloadFilePath() {
        // The download directory is not created here.
        return  CldNvBaseEnv.getAppPath() + File.separator + DOWNLOAD_DIR;
    }
    
    /**
     * A saved path is accepted only if COMMON_RES is found in it, and its absolute form is
     * returned. Otherwise the setting is cleared to an empty string, and null makes getAppPath
     * search storage.
     */
    private static String readNaviOnePath(){
    	String strPath = null;
    	try {
    		strPath = CldSetting.getString(PKEY_NAVIONE_PATH, null);
    		if (!TextUtils.isEmpty(strPath)) {
    			File filePath = new File(strPath);
				boolean exist = CldDirectory.findFileInDirectory(filePath, COMMON_RES);
				if (exist) {
					strPath = filePath.getAbsolutePath();
				} else {
					strPath = null;
					CldSetting.put(PKEY_NAVIONE_PATH, "");
				}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return strPath;
    }
    
    /**
     * Empty input is ignored. Otherwise the path replaces the cached value and is persisted, so
     * later getAppPath calls return it directly.
     */
    public static void saveNaviOnePath(String strPath){
    	if(!TextUtils.isEmpty(strPath)){
    		mNaviOnePath = strPath;
    		try {
    			CldSetting.put(PKEY_NAVIONE_PATH, strPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    }
    
	public static String getAppVersion() {		
		return CldPackage.getAppVersion();
	}
	
	public static int getAppVersionCode() {		
		return CldPackage.getAppVersionCode();
	}
	
	public static boolean isEMode() {
		return mEMode;
	}
	
	public static void setEMode(boolean eMode) {
		mEMode = eMode;
	}
	
	/**
	 * Empty input is ignored. Because getAppPath caches its result, a new directory name only
	 * affects resolution that has not yet succeeded.
	 */
	public static void setNaviDir(String strDir){
		if(!TextUtils.isEmpty(strDir)){
			NAVIONE_DIR = strDir;
		}
	}
	
	/**
	 * No check is made on the value. getHotWord compares it with TYPE_CM, which is the default.
	 */
	public static void setProjectType(int type){
		project_type = type;
	}
	
	public static int getProjectType(){
		return project_type;
	}
}
