package com.belbetra.mapapi.model;

/**
 * 当前检索类型：在线或离线.
 */
public enum SearchType {
    /** 在线 */
    ONLINE,
    /** 离线 */
    OFFLINE
}
