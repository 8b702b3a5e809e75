package com.belbetra.olsbase;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线接口请求管理：记录各接口（CldOlsInterfaceType）最近一次请求的请求key。
 */
public class CldOlsInterfaceManager {

	private static CldOlsInterfaceManager instance;

	/**
	 * Guarded by the instance lock through the synchronized methods.
	 */
	private final Map<Integer, String> mapKey = new HashMap<Integer, String>();

	private CldOlsInterfaceManager() {
	}

	public static synchronized CldOlsInterfaceManager getInstance() {
		if (instance == null) {
			instance = new CldOlsInterfaceManager();
		}
		return instance;
	}

	/**
	 * 保存接口的请求key，同一接口的新请求替换旧的
	 * 
	 * @param interfaceType 接口类型
	 * @param reqKey 请求key
	 */
	public synchronized void putKeyValue(int interfaceType, String reqKey) {
		// One entry per interface type; a later request overwrites the earlier one, and a null key
		// is stored as is.
		mapKey.put(interfaceType, reqKey);
	}
}
