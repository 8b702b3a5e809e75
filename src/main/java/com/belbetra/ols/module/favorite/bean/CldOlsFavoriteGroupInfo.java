package com.belbetra.ols.module.favorite.bean;

/**
 * 收藏夹分组
 */
public class CldOlsFavoriteGroupInfo {
    /** 分组ID */
    public long id;
    /** 分组名称 */
    public String name;
}
