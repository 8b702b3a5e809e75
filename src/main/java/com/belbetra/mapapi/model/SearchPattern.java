package com.belbetra.mapapi.model;

/**
 * 检索方式：在线、离线、先在线后离线.
 */
public enum SearchPattern {
    /** 在线检索 */
    SEARCH_ONLINE,
    /** 离线检索 */
    SEARCH_OFFLINE,
    /** 在线检索无结果时转离线检索 */
    SEARCH_ONLINE_TO_OFFLINE
}
