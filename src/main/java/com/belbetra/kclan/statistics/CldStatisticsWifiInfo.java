package com.belbetra.kclan.statistics;

/**
 * WIFI statistics, handed to CldStatistics.WifiInfo.
 */
public class CldStatisticsWifiInfo {
}
