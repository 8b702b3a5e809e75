package com.belbetra.ols.module.favorite.bean;

import java.util.List;

/**
 * 收藏点
 */
public class CldOlsFavoriteInfo {
    /** 收藏ID号 */
    public long id;
    /** 名称 */
    public String name;
    /** 地址 */
    public String addr;
    /** 经度 */
    public long x;
    /** 纬度 */
    public long y;
    /** 所属分组ID，未分组为空 */
    public List<Long> groupid;
}
