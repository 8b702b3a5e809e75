package com.belbetra.ols.module.position.bean;

/**
 * 描述：K友（周围或路线上的用户）的位置信息，字段名即协议字段名
 */
public class CldKFellow {
    /**
     * Field names match the response fields and are filled from them, so renaming a field breaks
     * parsing.
     */
    private long duid;
    private String kuname;
    private int x;
    private int y;
    /** 速度 */
    private long speed;
    /** 路况等级：1缓行，2拥堵，4畅通，5严重拥堵，其它按速度 */
    private int speedlevel;
    /** 方向（度） */
    private int direction;
    /** 距路线起点的距离，本地计算 */
    private int dis;

    public long getDuid() {
        return duid;
    }

    public String getKuName() {
        return kuname;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public long getSpeed() {
        return speed;
    }

    public int getSpeedlevel() {
        return speedlevel;
    }

    public int getDirection() {
        return direction;
    }

    public int getDis() {
        return dis;
    }

    /**
     * dis is the only field with a setter. It is never part of the response and stays 0 until set.
     */
    public void setDis(int dis) {
        this.dis = dis;
    }
}
