package com.belbetra.mapapi.navi;

import com.belbetra.mapapi.model.LatLng;

/**
 * Chainable options for openCldHYMapNavi. No setter checks its input.
 */
public class NaviHYParaOption {
    
    /**启点坐标*/
    LatLng startPoint;
    /**终点坐标*/
    LatLng endPoint;
    /**启点名称*/
    String startName = "";
    /**终点名称*/
    String endName = "";
    /**车长*/
    float length = 0;
    /**车宽*/
    float width = 0;
    /**车高*/
    float height = 0;
    /**车重*/
    float weight = 0;
    /**车牌*/
    String no = "";

    /**设置启点坐标
     * @param startPoint 启点坐标
     */
    public NaviHYParaOption startPoint(LatLng startPoint) {
        this.startPoint = startPoint;
        return this;
    }

    /**设置启点名称
     * @param startName 启点名称
     */
    public NaviHYParaOption startName(String startName) {
        this.startName = startName;
        return this;
    }

    /**设置终点坐标
     * @param endPoint 终点坐标
     */
    public NaviHYParaOption endPoint(LatLng endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    /**设置终点名称
     * @param endName 终点名称
     */
    public NaviHYParaOption endName(String endName) {
        this.endName = endName;
        return this;
    }

    /**设定车长
     * @param length 车长
     */
    public NaviHYParaOption length(float length) {
        this.length = length;
        return this;
    }

    /**设定车宽
     * @param width 车宽
     */
    public NaviHYParaOption width(float width) {
        this.width = width;
        return this;
    }

    /**设定车高
     * @param  height 车高
     */
    public NaviHYParaOption height(float height) {
        this.height = height;
        return this;
    }
    
    /**设定车重
     * @param weight 车重
     */
    public NaviHYParaOption weight(float weight) {
        this.weight = weight;
        return this;
    }
    
    /**设定车牌
     * @param no 车牌
     */
    public NaviHYParaOption no(String no) {
        this.no = no;
        return this;
    }

    /**获取启点坐标
     */
    public LatLng getStartPoint() {
        return this.startPoint;
    }

    /**获取终点坐标
     */
    public LatLng getEndPoint() {
        return this.endPoint;
    }

    /**获取启点名称
     */
    public String getStartName() {
        return this.startName;
    }

    /**获取终点名称
     */
    public String getEndName() {
        return this.endName;
    }
    
    /**获取车长
     */
    public float getLength() {
        return this.length;
    }
    
    /**获取车宽
     */
    public float getWidth() {
        return this.width;
    }

    /**获取车高
     */
    public float getHeight() {
        return this.height;
    }
    
    /**获取车重
     */
    public float getWeight() {
        return this.weight;
    }
    
    /**获取车牌
     */
    public String getNo() {
        return this.no;
    }

}
