package com.belbetra.kclan.statistics;

/**
 * Base station statistics, handed to CldStatistics.BaseStationInfo.
 */
public class CldStatisticsBaseStationInfo {
}
