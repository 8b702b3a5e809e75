/*
 * Holds process-wide static state for the online map checks and starts two timer tasks once: a
 * single version request five seconds after start, and a buffer watchdog every six seconds after a
 * ten-second delay. The watchdog saves map settings on each tick and re-requests the server
 * version every fifth tick while it is still unknown. It deletes the online buffer files whenever
 * both are not present and no clear was requested. setClearOnlineMapBuffer lets that absence pass
 * once. The symbol switch and map-list listener are read by the version handler.
 */
package com.belbetra.nv.mapmgr;

import android.os.Handler;
import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.ols.module.pub.CldKCommonAPI;
import com.belbetra.utils.CldTask;

import hmi.packages.HPKintrAPI;

import java.util.TimerTask;

/**
 * 在线地图版本查询管理类
 */
public class CldMapOnlineCheck {
	private static boolean mbClearNVBuffer = false; // 是否清除NV缓冲记录的标识
	private static boolean mbStart = false; // 标识是否已经启动
	private static Handler mHandler = null; // 回调Handler
	/**
	 * Counts only ticks where both buffer files exist, so the 30-second cadence pauses while they
	 * are absent.
	 */
	private static long mTimerCount = 0; // 每6秒加1
	private static boolean mbSymbolOlu = true;// 符号在线更新开关
	public static IMapListUpdateListener mapListUpdateListener = null;

	/** 启动定时执行任务,只执行一次 */
	public static void start() {
		// Later calls are no-ops, so the timers are never scheduled twice.
		if (!mbStart) {
			mbStart = true;

			// 启动5秒后检测1次版本
			CldTask.schedule(new TimerTask() {
				@Override
				public void run() {
					CldKCommonAPI.getInstance().checkOnlineMapVersion(new CldCheckMapVerListener(), 1);
				}
			}, 5 * 1000);

			// 检测是否需要清除NV地图缓冲文件
			CldTask.schedule(checkOnlineBuffer(), 10 * 1000, 6 * 1000);
		}
	}

	/**
	 * @param handler
	 *            the handler to set
	 */
	public static void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * @param enable
	 *            true 启用符号在线更新
	 */
	public static void enableSymbolUpdate(boolean enable) {
		mbSymbolOlu = enable;
	}

	/**
	 * @return 返回符号在线更新状态
	 */
	public static boolean isSymbolUpdateEnable() {
		return mbSymbolOlu;
	}

	/** 检测是否需要清除NV地图缓冲文件 */
	protected static TimerTask checkOnlineBuffer() {
		TimerTask checkTimer = new TimerTask() {
			@Override
			public void run() {
				// 每6秒执行并对时间累加
				CldMapSetting.saveParams();

				String cacheCDT = CldNvBaseEnv.getAppPath() + "/" + "NaviDBuf" + ".CDT";
				String cacheCDX = CldNvBaseEnv.getAppPath() + "/" + "NaviDBuf" + ".CDX";
				if (CldFile.isExist(cacheCDT) && CldFile.isExist(cacheCDX)) {
					mTimerCount++;

					// 当有网络，每30秒查看一次是否更新了地图版本
					if (CldPhoneNet.isNetConnected()) {
						String olver = CldKCommonAPI.getInstance().getMapVerInfo().getOnlinever();
						if (TextUtils.isEmpty(olver) && (mTimerCount % 5 == 0)) {// 30秒一次
							CldLog.d("try to checkOnlineMapVersion!");
							CldKCommonAPI.getInstance().checkOnlineMapVersion(new CldCheckMapVerListener(), 1);
						}
					}

				} else if (mbClearNVBuffer) {
					// 已主动清除缓存，且缓存为空的情况
					mbClearNVBuffer = false;
				} else {
					// 异常情况，存在缓存无法加载，删除缓存并禁止在线地图
					CldFile.delete(cacheCDT);
					CldFile.delete(cacheCDX);
					HPKintrAPI.setInvalidNetWork(1);// 设置是否连入互联网
					if (mHandler != null) {
						mHandler.sendEmptyMessage(1085);
					}
				}
			}
		};

		return checkTimer;
	}

	/** 设置需要清除NV地图缓冲文件标识 */
	public static void setClearOnlineMapBuffer() {
		mbClearNVBuffer = true;
	}
	
	/**
	 * 当地址包合包（一地址包多城市）时，旧包与新包切换时，更新离线地图列表需要地图文件备份
	 */
	public interface IMapListUpdateListener {
		/**
		 * 入参为一个地址包文件(MDMAPLST.CLD)版本前7位
		 * @param oldVersion 旧包版本
		 * @param newVersion 新包版本
		 */
		void onBackUpMapListFile(String oldVersion, String newVersion);
	}
}
