package com.belbetra.nv.map.assist;

/**
 * 地图皮肤（符号库）
 */
public enum CldMapSkin {
	/** 普通地图 */
	SKIN_NORMAL,
	/** 导航中 */
	SKIN_IN_NAVI,
	/** 普通地图，路况打开 */
	SKIN_NORMAL_TMC_ON,
	/** 普通地图，主题1 */
	SKIN_NORMAL_THEME1
}
