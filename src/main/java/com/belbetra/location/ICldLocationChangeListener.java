package com.belbetra.location;

/**
 * 位置、卫星状态及NMEA数据的监听（CldLocationManager.setLocationListener）
 */
public interface ICldLocationChangeListener {

    /**
     * 位置变化
     * 
     * @param locType 定位类型，见CldLocationManager.CldLocType（1 GPS，2 网络）
     * @param latitude 纬度
     * @param longtitude 经度
     * @param accuracy 精度（米）
     * @param altitude 海拔（米）
     * @param bearing 方向（度）
     * @param time 时间（毫秒）
     * @param speed 速度（米/秒）
     */
    public void onLocationChange(int locType, double latitude, double longtitude, int accuracy,
            double altitude, float bearing, long time, float speed);

    /**
     * 卫星状态变化
     * 
     * @param svCount 卫星个数
     * @param prns 卫星编号
     * @param snrs 信噪比
     * @param elev 仰角
     * @param azim 方位角
     */
    public void onSatelliteStatusChange(int svCount, int[] prns, float[] snrs, float[] elev, float[] azim);

    /**
     * GPS输出的NMEA语句
     */
    public void onOutputNmeaData(long timestamp, String nmea);
}
