/*
 * Assorted int constants: registration and login source types, download tool choices, a monthly
 * service ID and log levels.
 */
package com.belbetra.kclan.misc;

/**
 * The REG_TYPE_* and LOGIN_TYPE_* groups share the values 0 and 1, so a bare number can't show
 * which group it came from.
 */
public final class KclanConstant {
	/** KC信息修改：山东  */
    public static final int REG_TYPE_SHANDONG = 0;

    /** KC信息修改：CARELAND  */
    public static final int REG_TYPE_CARELAND = 1;

	/** KC登录方式：山东  */
    public static final int LOGIN_TYPE_SHANDONG = 0;

	/** KC登录方式：CARELAND  */
    public static final int LOGIN_TYPE_CARELAND = 1;
	
	/** 下载工具 */
	public static final int CNV_DOWN_TOOL_BTCT = 0;
	public static final int CNV_DOWN_TOOL_XUNLEI = 1;
	
    /**
     * The log levels run from 1 (fatal) to 5 (debug), so a lower number means a more serious
     * condition.
     */
    public static final int  SERVICE_ID_MONTH_NAVI    = 1001;  //包月手机导航
    
    /** 致命故障 */
    public final static int CLD_LOG_LEVEL_FATAL = 1;
    /** 一般故障 */
    public final static int CLD_LOG_LEVEL_ERR = 2;
    /** 警告 */
    public final static int CLD_LOG_LEVEL_WARN = 3;
    /** 信息 */
    public final static int CLD_LOG_LEVEL_INFO = 4;
    /** 调试信息 */
    public final static int CLD_LOG_LEVEL_DEBUG = 5;
}
