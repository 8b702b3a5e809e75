/*
 * Mutable runtime environment for the module, extending BaseParams with limit data, car position,
 * request timing, UI indices and time-of-day state. The constructor creates only paths, vehicles
 * and settings; every other reference stays null until assigned.
 */
package com.belbetra.nv.hy.base;

import com.belbetra.nv.hy.main.mgr.LimitDataMgr;

import hmi.packages.HPDefine;
import hmi.packages.HPRestrictAPI;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HyRtEnv extends BaseParams{

	public LimitDataMgr lmtMgr;                 // 线上数据管理
	public List<DLimit> lstCarLimit;			// 自车附近限制信息列表
	public int frontDis;						// 前方信息距离
	
	public int numOfImpact;             
	public HPRestrictAPI.HPRestrictRecallApi in_pReCallApi;
	public HPDefine.HPWPoint mCarPos;

	public long kuid = 0;
	public long tickWhen = 0;                   // 最后一次进入规划的时间
	
	public boolean bUpdateFlag = true;          // 是否可以去后台请求的标记
	public long tickUpdate = 0;                 // 最后一次请求后台的时间
	/**
	 * The value -1 means no entry is selected; nLmtGuideIdx and lastNarrowIndex use the same
	 * convention.
	 */
	public int nLmtShowIdx = -1; // 详情界面Index
	public int nLmtGuideIdx = -1;// 引导界面Index
	public int lastNarrowIndex = -1;			// 最后一次窄道Index
	/**
	 * The counter is an AtomicInteger, so several threads can count requests without taking a
	 * lock.
	 */
	public AtomicInteger nearApiCounter = new AtomicInteger(0);//线上请求次数
	
	/**
	 * Stays -1, with nStartCalendar null, until a current time has been composed.
	 */
	public int nCurStartMins = -1; // 当前拼成的分钟数
	public Calendar nStartCalendar = null; // 当前时间的日历
	
	public PathDir paths;                  // 路径
	public VehicleBean vehicles; // 车辆参数
	public UserSetting settings; // 配置信息
	public CalRParam calpara;     // 计时参数	
	public BaseParams recoverVar; // 仿真导航的时候， 将真实导航的信息备份 
	
	public HyRtEnv() {
		init();
	}
	
	private void init() {
		paths = new PathDir();
		vehicles = new VehicleBean();
		settings = new UserSetting();
	}
}
