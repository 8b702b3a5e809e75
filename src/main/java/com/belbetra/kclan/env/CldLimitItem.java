package com.belbetra.kclan.env;

/**
 * 限行数据项，底层通过C_NOTIFY_ON_LIMITDATA通知返回
 */
public class CldLimitItem {
}
