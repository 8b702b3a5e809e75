/*
 * Singleton that boots base navigation. The static block loads the native libraries. initBase then
 * sets up the environment and logging, initializes the native app utility, registers and starts
 * the resource, online and engine models in its own CldBaseModelManager, and starts location.
 * unInit releases those models in reverse and stops location. setAppProperty must be called before
 * initBase for its values to replace the caller's app fields.
 */
package com.belbetra.nv.frame;

import android.text.TextUtils;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.device.CldPhoneStorage;
import com.belbetra.file.CldFile;
import com.belbetra.file.CldIniFile;
import com.belbetra.location.CldLocationManager;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.utils.CldPackage;

import java.util.List;

/**
 * 导航基础服务初始化：
 * 
 * 输入：ICldProgressListener 接口，回调初始化进度信息；
 * 输入：CldNvBaseInitParam 结构，包含导航基础初始化所需参数；
 */
public class CldNvBaseManager extends CldBaseModel {
	private static CldNvBaseManager mNvBaseMgr = null;
	private static CldBaseModelManager mModelMgr = null;
	/**
	 * The caller's listener. Both adapters forward to it, and a null value silences them.
	 */
	private ICldProgressListener mProgress = null;
	private AppProperty appProperty;
	/**
	 * True only when the app type, after any AppProperty override, equals 366.
	 */
	private boolean isCallMe = false;
	static {
		try {	
			System.loadLibrary("navione");
			System.loadLibrary("hmi_opengl_android");
			System.loadLibrary("cldbase");
			System.loadLibrary("hmi_package_android");
			System.loadLibrary("hmi_facade_android");
			System.loadLibrary("kclan_jni");
			System.loadLibrary("navicm_misc_v1.0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static CldNvBaseManager getInstance() {
		if (mNvBaseMgr == null) {
			mNvBaseMgr = new CldNvBaseManager();
			mModelMgr = new CldBaseModelManager();			
		}
		return mNvBaseMgr;
	}
	
	public int initBase(final CldNvBaseInitParam p,
			ICldProgressListener listener) {
		int ret = 0;
		mProgress = listener;
		if (mProgress != null) {
			mProgress.onStart();
		}
		// An empty or null path falls back to the first storage card's navi path, or to
		// /mnt/sdcard.
		if (TextUtils.isEmpty(p.naviPath)) {
			p.naviPath = getDefaultAppPath();
		}
		// AppProperty values win over those in p and are written back into p, which the online
		// model later reads.
		if(appProperty != null){
			p.appid = appProperty.appId;
			p.appname = appProperty.appName;
			p.apptype = appProperty.appType;
			p.bussinessid=appProperty.busssinessId;
		}
		isCallMe = false;
		if(p.apptype == 366){
			isCallMe = true;
		}
		CldNvBaseEnv.setAppContext(p.context.getApplicationContext());
		CldNvBaseEnv.saveNaviOnePath(p.naviPath);
		CldLog.setLogFileName(CldNvBaseEnv.getAppLogFilePath() + "/cldlog.txt");
		// Test builds log to both logcat and file. Other builds turn both off unless nvconfig.ini
		// exists.
		if (CldNaviUtil.isTestVerson()) {
			CldLog.setLogCat(true);
			CldLog.setLogFile(true);
		} else {
			CldLog.setLogCat(false);
			CldLog.setLogFile(false);
			String iniFile = CldNvBaseEnv.getAppPath() + "/nvconfig.ini";
			if (CldFile.isExist(iniFile)) {
				CldIniFile ini = new CldIniFile(iniFile);
				boolean logcat = true;
				// A missing key reads as "0", so each flag is on only when its value is present
				// and not "0". For example, logcat=1 enables logcat, and no logfile key disables
				// file logging.
				if ("0".equals((String) ini.getValue("config", "logcat", "0"))) {
					logcat = false;
				}
				boolean logfile = true;
				if ("0".equals((String) ini
						.getValue("config", "logfile", "0"))) {
					logfile = false;
				}
				CldLog.setLogCat(logcat);
				CldLog.setLogFile(logfile);
			}	
		}

		
		// A non-zero result is reported to the listener, but initialization continues, and this
		// code is what initBase finally returns.
		ret = CldAppUtilJni.init(CldNvBaseEnv.getAppPath(), p.authCode,
				CldPackage.getSafeCodeMD5());
		if (ret != 0) {
			CldLog.e("CldAppUtilJni.init ret = " + ret);
			if (listener != null) {
				listener.onFailure(ret, "apputil jni init fail");
			}
		}

		// Registration order sets init order: resource, then online model, then engine. unInit
		// runs in the reverse order.
		regist(new CldNvResource(new CldResProgressListener()));

		CldOlsModel olsModel = new CldOlsModel();
		olsModel.mInterface = new ICldModelInterface() {
			@Override
			public Object getInitParams() {
				return p;
			}
		};
		regist(olsModel);

		CldEngine engine = CldEngine.getInstance();
		// Each call hands the engine a new adapter whose steps are placed after the resource
		// stage.
		engine.mInterface = new ICldModelInterface() {
			@Override
			public Object getInitParams() {
				return new CldProgressListener();
			}
		};
		regist(engine);
		
		// Runs each registered model's init. A failure stops the chain and is logged by the
		// manager, but it is not returned here.
		init();
		
		String locUrl = CldKConfigAPI.getInstance().getSvrDomain(1010) + "loc";
		CldLog.d("locUlr:", locUrl);
		// The location URL is applied only when the CLDSDK bit is clear. For example, for type
		// NORMAL|CLDSDK, 0x5 & 0x4 is 4, so it is skipped.
		if ((CldEngine.getInstance().enginInitType & CldEnginInitType.CLDSDK) == 0) {
			CldLocationManager.getInstance().setInnerLocUrl(locUrl);
		}
		
		CldLocator.start(CldNvBaseEnv.getAppContext());

		return ret;
	}

	/**
	 * Runs initBase only on the first call, taking the listener from the parameter, which must be
	 * a CldNvBaseInitParam. Later calls return 0 until unInit resets the flag.
	 */
	@Override
	public int init(Object param) {
		int ret = 0;
		CldLog.i("INIT", "CldNvBaseManager init:bInit=" + bInit);
		if (!bInit) {
			CldNvBaseInitParam p = (CldNvBaseInitParam) param;
			ret = initBase(p, p.listener);
			bInit = true;
		}
		return ret;
	}

	/**
	 * Clears the flag first, then releases the models in reverse and stops location even if a
	 * model failed.
	 */
	@Override
	public int unInit() {
		int ret = 0;
		if (bInit) {
			bInit = false;
			ret = mModelMgr.unInit();
			CldLocator.stop();
		}
		return ret;
	}

	@Override
	public Object getParams() {
		return null;
	}

	@Override
	public int setParams(Object params) {
		return 0;
	}

	@Override
	public int loadData() {
		return mModelMgr.loadData();
	}

	@Override
	public int loadDefaultData() {
		return mModelMgr.loadDefaultData();
	}

	private void regist(CldBaseModel model) {
		mModelMgr.regist(model);
	}

	private void init() {
		mModelMgr.init();
	}

	/**
	 * Engine adapter that shifts steps by two so engine progress follows the resource stage; e.g.
	 * engine step 1 of 3 is reported as 3 of 5. Its onSuccess is the one that reports overall
	 * success to the caller.
	 */
	private class CldProgressListener implements ICldProgressListener {
		public void onStart() {
			CldLog.i("engine init start!");
		}

		public void updateProgress(int currentStep, int totalStep) {
			if (mProgress != null) {
				mProgress.updateProgress(currentStep + 2, totalStep + 2);
			}
		}

		public void onSuccess() {
			CldLog.i("engine init success!");
			if (mProgress != null) {
				mProgress.onSuccess();
			}
		}

		public void onFailure(int errCode, String errMsg) {
			if (mProgress != null) {
				mProgress.onFailure(errCode, errMsg);
			}
		}

		public void onCancel() {
			if (mProgress != null) {
				mProgress.onCancel();
			}
		}

		@Override
		public void onLoadUnZipDataStart() {
			if (mProgress != null) {
				mProgress.onLoadUnZipDataStart();
			}
		}

		@Override
		public void onLoadUnZipDataEnd() {
			if (mProgress != null) {
				mProgress.onLoadUnZipDataEnd();
			}
		}

		@Override
		public void onLoadUnZipDataProgress(int current, int total, int status) {
			if (mProgress != null) {
				mProgress.onLoadUnZipDataProgress(current, total, status);
			}
		}

		@Override
		public void onMoveDataStart() {
			if (mProgress != null) {
				mProgress.onMoveDataStart();
			}
		}

		@Override
		public void onMoveDataFinish() {
			if (mProgress != null) {
				mProgress.onMoveDataFinish();
			}
		}

		@Override
		public String onSetFontPath() {
			return mProgress != null ? mProgress.onSetFontPath() : "";
		}
	};

	/**
	 * Resource adapter that reports each step against a fixed total of 5. The resource model sends
	 * steps 0 and 1, so the caller sees 0/5 and then 1/5. onSuccess only logs.
	 */
	private class CldResProgressListener implements ICldProgressListener {
		public void onStart() {
			CldLog.i("res init start!");
		}

		public void updateProgress(int currentStep, int totalStep) {
			if (mProgress != null) {
				mProgress.updateProgress(currentStep, 5);
			}
		}

		public void onSuccess() {
			CldLog.i("res init success!");
		}

		public void onFailure(int errCode, String errMsg) {
			if (mProgress != null) {
				mProgress.onFailure(errCode, errMsg);
			}
		}

		public void onCancel() {
			if (mProgress != null) {
				mProgress.onCancel();
			}
		}

		@Override
		public void onLoadUnZipDataStart() {
			if (mProgress != null) {
				mProgress.onLoadUnZipDataStart();
			}
		}

		@Override
		public void onLoadUnZipDataEnd() {
			if (mProgress != null) {
				mProgress.onLoadUnZipDataEnd();
			}
		}

		@Override
		public void onLoadUnZipDataProgress(int current, int total, int status) {
			if (mProgress != null) {
				mProgress.onLoadUnZipDataProgress(current, total, status);
			}
		}

		@Override
		public void onMoveDataStart() {
			if (mProgress != null) {
				mProgress.onMoveDataStart();
			}
		}

		@Override
		public void onMoveDataFinish() {
			if (mProgress != null) {
				mProgress.onMoveDataFinish();
			}
		}

		@Override
		public String onSetFontPath() {
			return mProgress != null ? mProgress.onSetFontPath() : "";
		}
	};

	/**
	 * Uses the first path from getStorageCardPaths, passed through getNaviOnePath. With no cards
	 * it returns /mnt/sdcard.
	 */
	private String getDefaultAppPath() {
		String path = "/mnt/sdcard";
		CldPhoneStorage storage = CldPhoneStorage.getInstance();
		List<String> cards = storage.getStorageCardPaths();
		if (cards.size() > 0) {
			path = CldNvBaseEnv.getNaviOnePath(cards.get(0));
		}
		return path;
	}
	
   public void setAppProperty(AppProperty appProperty){
	   this.appProperty = appProperty;
   }
   
   public AppProperty getAppProperty(){
	   return appProperty;
   }
   
   public boolean isCallMeSDK(){
	   return isCallMe;
   }
}
