package com.belbetra.navisdk.utils;

/**
 * 导航过程中的状态记录：是否在导航、是否模拟导航、定位是否完成等.
 */
public class CldGuideRecord {
	/**
	 * Shared by the whole process through getInStance.
	 */
	private static CldGuideRecord guideRecord;
	/** 是否处于导航中 */
	private boolean naviStatu = false;
	/** 是否处于模拟导航中 */
	private boolean naviEmulate = false;
	/** 定位是否完成 */
	private boolean locFinish = false;
	/** 是否已播放开始导航语音 */
	private boolean playedNvStart = false;
	/** 自动搜索加油站的计数 */
	private int autoSearchGasCount = 0;

	/**
	 * Only creation is synchronized. The flag getters and setters below are plain field access.
	 */
	public static synchronized CldGuideRecord getInStance() {
		if (guideRecord == null) {
			guideRecord = new CldGuideRecord();
		}
		return guideRecord;
	}

	public boolean isNaviStatu() {
		return naviStatu;
	}

	public void setNaviStatu(boolean naviStatu) {
		this.naviStatu = naviStatu;
	}

	public boolean isNaviEmulate() {
		return naviEmulate;
	}

	public void setNaviEmulate(boolean naviEmulate) {
		this.naviEmulate = naviEmulate;
	}

	public boolean isLocFInish() {
		return locFinish;
	}

	public void setPlayedNvStart(boolean playedNvStart) {
		this.playedNvStart = playedNvStart;
	}

	public void setAutoSearchGasCount(int autoSearchGasCount) {
		this.autoSearchGasCount = autoSearchGasCount;
	}
}
