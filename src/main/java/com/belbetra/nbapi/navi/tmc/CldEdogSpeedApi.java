/*
 * Singleton that estimates distance travelled by sampling GPS speed on a repeating timer and
 * summing it as metres. start schedules the timer only once, and later calls do nothing until
 * stop. stop cancels the timer and resets the totals to zero, and getDis returns the whole metres
 * covered since start.
 */
package com.belbetra.nbapi.navi.tmc;

import com.belbetra.nv.location.CldLocator;
import com.belbetra.utils.CldTask;

import java.util.concurrent.ScheduledFuture;

public class CldEdogSpeedApi {
	
	private static CldEdogSpeedApi mTmcApi = new CldEdogSpeedApi() ;
	private int mGoDis = 0;
	private double mGoDisExact = 0;
	private ScheduledFuture<?> disTimer;
	private boolean isStarted = false ;

	private CldEdogSpeedApi(){
		
	}
	public static CldEdogSpeedApi getInstance(){
		return mTmcApi ;
	}
	
	public void start(){
		if(!isStarted){
			
			disTimer = CldTask.schedule(new Runnable() {
				@Override
				public void run() {
					addDis();
				}
			}, 100L, 1000L);
			isStarted = true ;
		}
	}
	
	public void stop(){
		if (null != disTimer){
			if (!disTimer.isCancelled()){
				disTimer.cancel(false);
			}
			disTimer = null;
		}
		mGoDis = 0;
		mGoDisExact = 0;
		isStarted = false ;
	}

	private void addDis() {
		double mAddDis = getAddDis();
		// With no GPS info, or a speed of zero or less, nothing is added and the total stays as it
		// was.
		if (mAddDis <= .0) return;
		// The sum is kept as a double, and only the whole metres are exposed as int.
		mGoDisExact += mAddDis;
		mGoDis = (int) mGoDisExact;
	}
	
	public int getDis(){
		return mGoDis ;
	}

	// 按当前速度(km/h)换算出每秒行驶的距离(m)
	private double getAddDis() {
		double dis = 0;
		CldLocator.GPSInfo gps = CldLocator.getGpsInfo();
		if (null != gps) {
			if (gps.dSpeed > 0) {
				// Dividing km/h by 3.6 gives metres per second, which is the distance per
				// one-second tick. For example, 54 km/h adds 15 m.
				dis = gps.dSpeed / 3.6;
			}
		}
		return dis;
	}
}
