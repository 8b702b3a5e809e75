/*
 * Estimates distance driven by sampling GPS speed on a repeating task and summing metres in a
 * single shared instance. start schedules the sampler once, guarded by isStarted; stop cancels it
 * and zeroes both the whole-metre total and the carried fraction. getDis therefore restarts from 0
 * after each stop and start.
 */
package com.belbetra.mapapi.tmc;

import com.belbetra.nv.location.CldLocator;
import com.belbetra.utils.CldTask;

import java.util.concurrent.ScheduledFuture;

/**
 * 行驶距离测算类
 * <p>根据GPS车速每秒累计已行驶的距离<br/>
 */

public class CldEdogSpeedApi{
	
	private static CldEdogSpeedApi mTmcApi = new CldEdogSpeedApi();
	private ScheduledFuture<?> disTimer;
	
	private int mGoDis = 0;
	
	private double mDisFraction = 0;
	
	private boolean isStarted = false;
	
	private CldEdogSpeedApi(){
	}

	public static CldEdogSpeedApi getInstance(){
		return mTmcApi;
	}
	
	/**
	 * 开始累计距离
	 */
	public void start(){
		if(!isStarted){
			disTimer = CldTask.schedule(new Runnable() {
				
				@Override
				public void run() {
					addDis();
				}
			}, 100, 1000);
			
			isStarted = true;
		}
	}
	
	/**
	 * 停止累计并清零距离
	 */
	public void stop(){
		if(null != disTimer){
			if(null != disTimer && !disTimer.isCancelled()){
				disTimer.cancel(false);
			}
			disTimer = null;
		}
		mGoDis = 0;
		mDisFraction = 0;
		
		isStarted = false;
	}
	
	/**
	 * 每秒增加的距离
	 */
	private void addDis(){
			// 获取距离
		double mAddDis = getAddDis();
		if(mAddDis<=0){
			return;
		}
		
		// The fraction of a metre is carried over to later ticks. At 10 km/h, 2.78 m is computed,
		// 2 m is added and 0.78 m is kept.
		mDisFraction += mAddDis;
		int whole = (int) mDisFraction;
		mDisFraction -= whole;
		mGoDis += whole;		
	}
	
	/**
	 * 获取已走距离，暂不判断方向
	 */
	public int getDis() {
		return mGoDis;
	}
	
	/**
	 * 获取每秒新增加的距离（车速km/h换算为m/s）
	 */
	private double getAddDis(){
		double mDis = 0;
		
		CldLocator.GPSInfo gps = CldLocator.getGpsInfo();
		if(null != gps){
			double mSpeed = gps.dSpeed;
			if(mSpeed>0){
				// Speed is in km/h; dividing by 3.6 gives metres per second, the distance for one
				// tick of the 1000 period, e.g. 36 km/h gives 10 m.
				mDis = mSpeed/3.6;
			}else{
				mDis = 0;
			}
		}
		
		return mDis;
	}
	
}
