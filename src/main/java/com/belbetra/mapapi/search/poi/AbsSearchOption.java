package com.belbetra.mapapi.search.poi;

// 说明：检索请求参数的公共部分：关键字与分页
public abstract class AbsSearchOption {

    /**
     * 检索关键字
     */
    public String keyword = "";

    /**
     * 页码，从0开始
     */
    public int pageNum = 0;

    /**
     * 每页结果数
     */
    public int pageCapacity = 10;
}
