package com.belbetra.mapapi.search.poi;

import com.belbetra.ols.module.search.parse.ProtSearch;

/**
 * POI 检索结果的公共部分：分页、总数、结果类型与错误描述
 */
public abstract class AbsPoiResult {

    /** 结果总数 */
    public int totalCount;
    /** 每页结果数 */
    public int pageCapacity;
    /** 当前页码 */
    public int pageNum;
    /** 结果类型 */
    public ProtSearch.SearchResultType resultType;
    /** 错误描述 */
    public String errorMsg = "";

    /**
     * These setters only store values. Nothing checks pageNum against totalCount and pageCapacity.
     */
    public void setCurrentPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setCurrentPageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
    }

    public void setTotalPoiNum(int totalCount) {
        this.totalCount = totalCount;
    }
}
