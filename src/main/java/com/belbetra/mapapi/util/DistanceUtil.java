package com.belbetra.mapapi.util;

import com.belbetra.mapapi.model.LatLng;

/**
 * 两点间距离计算
 */
public class DistanceUtil
{
    /** 地球平均半径（米） */
    private static final double EARTH_RADIUS = 6371000;

    /**
     * 计算两点间的球面距离，坐标可以是经纬度，也可以是CLD坐标（先转换为经纬度）
     * 
     * @param p1 点1
     * @param p2 点2
     * @return 距离（米），任一点为null时返回-1
     */
    public static double getDistance(LatLng p1, LatLng p2)
    {
        if (p1 == null || p2 == null)
        {
            return -1;
        }
        // Both points are converted first, so CLD coordinates become latitude/longitude before the
        // math.
        LatLng a = CoordinateConverter.CldConverLatLng(p1);
        LatLng b = CoordinateConverter.CldConverLatLng(p2);
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine formula. min(1, …) keeps asin's argument in range when rounding pushes it
        // above 1. For example, 1° of latitude gives about 111195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
