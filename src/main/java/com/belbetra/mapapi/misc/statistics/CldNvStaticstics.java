package com.belbetra.mapapi.misc.statistics;

import com.belbetra.kclan.statistics.CldStatistics;

/**
 * 统计模块：加载、启动耗时上报与卸载，依赖引擎初始化完成后调用.
 */
public class CldNvStaticstics {

	/**
	 * 加载统计模块
	 * 
	 * @param authKey 鉴权码
	 */
	public static void load(String authKey) {
		CldStatistics.getInstanc().Load(authKey);
	}

	/**
	 * 上报启动耗时（毫秒），附带当前占用内存与可用内存上限（KB）
	 */
	public static void launch(int launchTime, int initTime1, int initTime2, int initTime3, int initTime4) {
		Runtime runtime = Runtime.getRuntime();
		// Heap in use is total minus free, in KB.
		int memSize = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024);
		// Heap limit in KB, e.g. 256 MB gives 262144.
		int allMemSize = (int) (runtime.maxMemory() / 1024);
		CldStatistics.getInstanc().LaunchInfo(launchTime, initTime1, initTime2, initTime3, initTime4, memSize,
				allMemSize);
	}

	/**
	 * 卸载统计模块
	 */
	public static void unLoad() {
		CldStatistics.getInstanc().Unload();
	}
}
