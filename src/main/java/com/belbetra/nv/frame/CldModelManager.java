/*
 * Static facade over one shared CldBaseModelManager, so models registered anywhere in the process
 * are initialized, loaded and released as a single list. Each call just forwards its result.
 */
package com.belbetra.nv.frame;

public class CldModelManager {
	private static CldBaseModelManager mModelMgr = new CldBaseModelManager();

	public static void regist(CldBaseModel model) {
		mModelMgr.regist(model);
	}

	public static void unRegist(CldBaseModel model) {
		mModelMgr.unRegist(model);
	}

	public static int init() {
		return mModelMgr.init();
	}

	public static int unInit() {
		return mModelMgr.unInit();
	}
	
	public static int loadData() {
		return mModelMgr.loadData();
	}
	
	public static int loadDefaultData() {
		return mModelMgr.loadDefaultData();
	}
}
