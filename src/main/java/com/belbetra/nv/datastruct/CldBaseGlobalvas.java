/*
 * Holds process-wide state as a lazily created singleton: GL screen size and scale, orientation,
 * screen rectangle, map screen centre and a media player. The first getInstance call needs the HP
 * system environment, because the constructor installs a new HWPicresAPI into it. After
 * unInitWaveLoader or destroy releases the media player, getMediaPlayer builds a new one. The
 * singleton itself stays alive throughout.
 */
package com.belbetra.nv.datastruct;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.facades.HWMediaPlayer;
import hmi.facades.HWPicresAPI;
import hmi.packages.HPDefine;

public class CldBaseGlobalvas {
	public static long mFuncSwitch = 1; //某些功能开关
    public static boolean locEnginInit2File = false;  //定位引擎初始化信息和过程输出到文件进行调试
    /**
     * Computed once when the class loads, from whatever app path CldNvBaseEnv resolves at that
     * moment.
     */
    public static String locEnginInit2FilePath = CldNvBaseEnv.getAppLogFilePath()+"/"
							+ "enginBaseInit.log";

	
	private HWMediaPlayer mMediaPlayer =null;

	public boolean bInitGl=false;
	public int glScreenWidth=0;
	public int glScreenHeight=0;
	public float baseScal =1.0f;
	public boolean isLandScreen=false;
	public HPDefine.HPLRect screenRect;
    public HPDefine.HPPoint mapScreenCenter;
	private static CldBaseGlobalvas baseGlobalvas;
	
	/**
	 * The HP system environment must already exist, because setPicresAPI is called on it directly.
	 */
	private CldBaseGlobalvas() {
		mMediaPlayer = new HWMediaPlayer();
		screenRect = new HPDefine.HPLRect();
		HWPicresAPI picresApI = new HWPicresAPI();
		CldNvBaseEnv.getHpSysEnv().setPicresAPI(picresApI);
		mapScreenCenter = new HPDefine.HPPoint();
	}
	
	/**
	 * Created on the first call, and every later call returns that same object.
	 */
	public static CldBaseGlobalvas getInstance() {
		if (baseGlobalvas == null) {
			baseGlobalvas = new CldBaseGlobalvas();
		}
		return baseGlobalvas;
	}
	
	
	public HWMediaPlayer getMediaPlayer() {
        if (null == mMediaPlayer) {
            mMediaPlayer = new HWMediaPlayer();
        }
        return mMediaPlayer;
    }
    
    /**
     * Releases the player and clears the field, so the next getMediaPlayer call creates a fresh
     * HWMediaPlayer.
     */
    public void unInitWaveLoader() {
        if (null != mMediaPlayer) {
        	mMediaPlayer.release();
        }
       
        mMediaPlayer = null;
    }
	
    /**
     * getInstance does not rebuild screenRect, which stays null after this call, while
     * mapScreenCenter is left as it is.
     */
    public void destroy() {	
    	screenRect = null;
		unInitWaveLoader();
	}
	

}
