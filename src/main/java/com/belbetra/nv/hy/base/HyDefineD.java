/*
 * Holds constant groups used across navigation code: preference keys, result and error codes,
 * millisecond durations, state values, fixed strings and limits, and memory sizes. Several
 * constants share one value across different meanings, so code comparing a raw int cannot tell
 * them apart.
 */
package com.belbetra.nv.hy.base;

/**
 * 导航的相关定义
 * 
 * 
 */
public class HyDefineD {
	/**
	 * Keys for stored preference values; renaming one loses any value already saved under the old
	 * key.
	 */
	public static final class ConstKV {
		/** 偏好 */
		public final static String PKEY_CURRENT_ROUTE_MODE = "navi_current_route_mode";

		public final static String PKEY_FILTER_NOT_IMPACT_LIMIT = "navi_filter_not_impact_limit";

		public final static String PKEY_DEFAULT_LIMIT_GEO_TYPE = "navi_default_limit_geo_type";

		public final static String PKEY_FORBID_HW_FLAG = "navi_forbid_hw_flag";
		
		public final static String PKEY_PARAM_DATE = "navi_truck_start_date";
		
		public final static String PKEY_PARAM_TIME = "navi_truck_start_time";

		/** 车型避让限行 **/
		public final static String PKEY_CAR_TYPE_AVOID_LIMIT = "navi_car_type_avoid_limit";
		
		public final static String PKEY_ALWAY_POP_WEIGHT_DLG = "navi_alway_pop_weight_dlg";
		
		public final static String PKEY_LAYER_LIMIT_STATE = "navi_layer_limit_state";
		
		public final static String PKEY_LAYER_LIMIT_WEIGHT = "navi_layer_limit_weight";
	}

	public static final class ConstErr {
		/**
		 * CODE_NONE, CODE_SUCCESS and CODE_STO_NOTENOUGH are all 0, and CODE_FAILED equals
		 * CODE_MOD_UNAVAILABLE at -1.
		 */
		public final static int CODE_NONE = 0;
		// 规划出错，织网模块未启动
		public final static int CODE_MOD_UNAVAILABLE = -1;
		// 规划出错，无效的参数或路点
		public final static int CODE_INVALID_PARAM = -2;
		// 规划出错，过期的数据
		public final static int CODE_DATA_OVERDUE = -3;
		// 规划出错，规划uid未准备好
		public final static int CODE_UIDS_NOTREADY = -4;
		public final static int CODE_NEW_TRAN = -10;

		// 规划出错，失败
		public final static int CODE_FAILED = -1;
		public final static int CODE_STO_ENOUGH = 1;
		public final static int CODE_STO_NOTENOUGH = 0;
		// 计算成功
		public final static int CODE_SUCCESS = 0;
		// 用户中断
		public final static int CODE_USERINTERUPT = -254;
		// 不支持的操作
		public final static int CODE_UNSUPPORTED = -255;
		// flag发生变化
		public final static int CODE_FLAG_CHANGED = 2;
		// 状态发生变化
		public final static int CODE_STATUS_CHANGED = 1;
		// 长度发生变化
		public final static int CODE_LENGTH_CHANGED = 4;
	}

	public static final class ConstTick {
		public final static int MS0 = 0;
		public final static int MS1 = 1;
		public final static int MS500 = 500;
		public final static int MS800 = 800;
		public final static int MS1000 = 1000;
		public final static int MS2000 = 2000;
		public final static int MS3000 = 3000;
		public final static int MS3500 = 3500;
		public final static int MS5000 = 5000;

		/**
		 * Toast durations equal MS2000 and MS3500.
		 */
		public final static int TOAST_SHORT = 2000;
		public final static int TOAST_LONG = 3500;
	}

	public static final class ConstSt {
		/**
		 * Unknown and INVALID are both -1; OFF, INIT, NoPass, NoPartIn and OFFLINE are all 0, so
		 * read a value by the context it came from.
		 */
		public final static int Unknown = -1;
		public final static int INVALID = -1;
		public final static int OFF = 0;
		public final static int ON = 1;
		public final static int INIT = 0;
		public final static int DONE = 2;
		/* 限行状态 */
		public final static int NoPass = 0;// 0=无，1=经过
		public final static int Pass = 1;
		public final static int NoPartIn = 0;
		public final static int PartIn = 1;
		// 返回是否在线
		public final static int OFFLINE = 0;
		public final static int ONLINE = 1;

		/**
		 * 0x100 (256) and 0x200 (512) are separate bits lying outside the 0 to 2 state values
		 * above.
		 */
		public final static int CODE_UID_NEED_BEFORE = 0x100;
		public final static int CODE_UID_NEED_NEXT = 0x200;
	}

	public static class ConstR {
		public final static String HyPrefFile = "hy_preferences";
		public final static String Crossroads = "岔路口";
		public final static String Unknowedroad = "未知路名";
		public final static String SZ_ParamFileName = "NaviTruckParams.cld";
		public static final String[] SZ_VehTypeName = new String[] { "未定义", "微型", "轻型", "中型", "重型" };
		public static final byte[] WeekMapped = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		public static final int MAX_TOLL_NUMS = 60;
		public static final int MAX_NUMS_ROUTE = 1;
		/**
		 * Scales with MAX_NUMS_ROUTE: one route gives 400 UIDs.
		 */
		public static final int MAX_UIDS_NUMS = MAX_NUMS_ROUTE * 400;
		/** 路径内存块的预留空间大小 */
		public static final int NAVI_ROUTEBUFFER_SIZE = 2621440;
	}

	public static class ConstMem {
		public static final int SIZE_4K = 1024 * 4;
		public static final int SIZE_2K = 1024 * 2;
		public static final int SIZE_1M = 1024 * 1024;
		public static final int SIZE_128 = 128;
		public static final int SIZE_24 = 24;
		public static final int SIZE_20K = 1024 * 20;
		public static final int SIZE_256 = 256;
		public static final int SIZE_1K = 1024;
		public static final int SIZE_512 = 512;
		public static final int SIZE_72 = 72;
		public static final int SIZE_64 = 64;
		public static final int SIZE_32 = 32;
		public static final int SIZE_16 = 16;
		public static final int SIZE_8 = 8;

		public static final int SIZE_10M = 1024 * 1024 * 10;
		public static final int SIZE_500M = 1024 * 1024 * 500;
		/**
		 * The product is computed in int before widening to long; 1073741824 still fits below
		 * Integer.MAX_VALUE, but a larger multiple written the same way would overflow.
		 */
		public static final long SIZE_1G = 1024 * 1024 * 1024;
	}

}
