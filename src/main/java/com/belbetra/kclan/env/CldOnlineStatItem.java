package com.belbetra.kclan.env;

/**
 * 在线统计项，由CldKclanEnv.reportOnlineStats报告
 */
public class CldOnlineStatItem {
}
