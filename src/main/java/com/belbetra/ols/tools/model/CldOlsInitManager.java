package com.belbetra.ols.tools.model;

import com.belbetra.log.CldLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线模块初始化管理：按注册顺序初始化各模块（init），再初始化各模块的在线数据（initOnlineData）。
 */
public class CldOlsInitManager {

	private static CldOlsInitManager instance;

	private final List<CldOlsInitMod> mModList = new ArrayList<CldOlsInitMod>();

	private CldOlsInitManager() {
	}

	public static synchronized CldOlsInitManager getInstance() {
		if (instance == null) {
			instance = new CldOlsInitManager();
		}
		return instance;
	}

	/**
	 * 注册模块，同名模块只注册一次
	 */
	public synchronized void regist(CldOlsInitMod mod) {
		if (mod == null) {
			return;
		}
		for (CldOlsInitMod m : mModList) {
			// Names are compared with equals, so getModelName must not return null.
			if (m.getModelName().equals(mod.getModelName())) {
				return;
			}
		}
		mModList.add(mod);
	}

	/**
	 * 初始化尚未初始化的模块
	 */
	public void init() {
		// Iterates over a copy so regist can run meanwhile; init itself is not synchronized.
		for (CldOlsInitMod mod : getMods()) {
			if (!mod.bInit) {
				int ret = mod.init(getParams(mod));
				// Only 0 counts as success; a failed module is tried again on the next init call.
				mod.bInit = (ret == 0);
				if (!mod.bInit) {
					CldLog.e("ols_mod", mod.getModelName() + " init failed: " + ret);
				}
			}
		}
	}

	/**
	 * 初始化已初始化模块的在线数据
	 */
	public void initOnlineData() {
		for (CldOlsInitMod mod : getMods()) {
			if (mod.bInit) {
				// Modules whose init failed are skipped.
				mod.initOnlineData(getParams(mod));
			}
		}
	}

	private synchronized List<CldOlsInitMod> getMods() {
		return new ArrayList<CldOlsInitMod>(mModList);
	}

	private static Object getParams(CldOlsInitMod mod) {
		return mod.mInterface != null ? mod.mInterface.getInitParams() : null;
	}
}
