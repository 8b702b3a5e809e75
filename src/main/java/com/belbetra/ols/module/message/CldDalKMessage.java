package com.belbetra.ols.module.message;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息通知数据：服务器未读数（按消息类型），特殊消息（类型99、100）的子类型过滤表.
 */
public class CldDalKMessage {

	private static CldDalKMessage instance;

	/** 消息类型（字符串）对应的未读数、总数 */
	private final Map<String, Object> mapUnread = new HashMap<String, Object>();

	/** 类型99、100保留的子类型，未设置时不过滤 */
	private int[] tmsMsgFilter;
	private int[] teamMsgFilter;

	private CldDalKMessage() {
	}

	public static synchronized CldDalKMessage getInstance() {
		if (instance == null) {
			instance = new CldDalKMessage();
		}
		return instance;
	}

	/**
	 * Callers get the live map, not a copy, so their changes are shared with uninitData and every
	 * other caller.
	 */
	public synchronized Map<String, Object> getUnreadMap() {
		return mapUnread;
	}

	/**
	 * Null and empty arrays both mean no filtering. One non-empty filter is enough to return true.
	 */
	public boolean hasSpecialFilter() {
		return (tmsMsgFilter != null && tmsMsgFilter.length > 0)
				|| (teamMsgFilter != null && teamMsgFilter.length > 0);
	}

	public int[] getTmsMsgFilter() {
		return tmsMsgFilter;
	}

	public int[] getTeamMsgFilter() {
		return teamMsgFilter;
	}

	/**
	 * 退出登录：清除未读数
	 */
	public synchronized void uninitData() {
		// Only the unread counts are cleared. The type 99 and 100 filters are kept.
		mapUnread.clear();
	}
}
