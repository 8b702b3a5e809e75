/*
 * Sends the vehicle's recent positions to the KTMC roam broadcast service and speaks the road text
 * that comes back. locRefresh pushes each new position into a five-slot history, newest first.
 * Once five positions exist, it starts an update that runs after 500 ms and then every 90 seconds;
 * stop cancels that update and drops the history. setTmcPlayContent, called from the TMC listener,
 * retries voice playback every two seconds while other voice is playing, and once the text is
 * spoken it reports it to the e-dog listener.
 */
package com.belbetra.mapapi.map;

import android.text.TextUtils;

import com.belbetra.kclan.ktmc.CldKtmc;
import com.belbetra.kclan.ktmc.CldKtmcRoamUpdateParam;
import com.belbetra.kclan.ktmc.CldRoamParamPosition;
import com.belbetra.mapapi.tmc.IEDogListener;
import com.belbetra.navisdk.utils.CldNaviSdkUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.sound.CldVoiceApi;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.utils.CldTask;

import hmi.packages.HPLocAPI;

import java.util.concurrent.ScheduledFuture;

public class CldEdogTmcApi {
	private static CldEdogTmcApi mTmcApi = new CldEdogTmcApi();
	private MapView mapview;
	private CldKtmcRoamUpdateParam mUpdateParam;
	private boolean mStartTmcTimer;
	private ScheduledFuture<?> tmcTimer;
	private ScheduledFuture<?> mPlayTimer;
	private String mContent;
	private int mPlayCount = 0;
	private IEDogListener eDogListener;

	private CldEdogTmcApi() {
	}

	public static CldEdogTmcApi getInstance() {
		return mTmcApi;
	}

	void start() {
		// All five slots must be valid; with fewer positions no timer is started, and the next
		// locRefresh call tries again.
		if (mUpdateParam == null || mUpdateParam.NumOfPos < 5) {
			return;
		}
		mStartTmcTimer = true;
		tmcTimer = CldTask.schedule(new Runnable() {

			@Override
			public void run() {
				// Checked again on every run because stop sets mUpdateParam to null and locRefresh
				// rewrites it between runs.
				if (mUpdateParam == null || mUpdateParam.NumOfPos < 5) {
					return;
				}
				CldKtmc.getInstance().updateRoamBroadcast(mUpdateParam, 0);
			}

		}, 500, 1000 * 90);
	}

	/**
	 * 刷新位置信息
	 */
	void locRefresh() {
		if (mUpdateParam == null) {
			mUpdateParam = new CldKtmcRoamUpdateParam();
		}
		CldRoamParamPosition mPos = getLocPosition();

		if (mPos != null) {
			CldRoamParamPosition[] mParmPostion = mUpdateParam.pPositions;
			if (mParmPostion == null) {
				mParmPostion = new CldRoamParamPosition[5];
			}

			int count = 0;
			// Moves each valid entry one slot older, starting from the second-last slot, so the
			// entry in slot 4 drops out; entries with x equal to 0 count as empty. With slots 0 to
			// 2 filled, they move to slots 1 to 3, the new position goes into slot 0, and NumOfPos
			// becomes 4.
			for (int i = mParmPostion.length - 2; i >= 0; i--) {
				if (mParmPostion[i] != null && mParmPostion[i].x != 0){
					count++;
					mParmPostion[i+1] = mParmPostion[i];
				}
			}
			mParmPostion[0] = mPos;
			mUpdateParam.pPositions = mParmPostion;
			count++;
			mUpdateParam.NumOfPos = count;
			// The device id and auth key are refreshed on every position update.
			mUpdateParam.ulDeviceID = CldKAccountAPI.getInstance().getDuid();
			mUpdateParam.szAuthKey = CldNaviSdkUtils.getAuthValue(CldNvBaseEnv
					.getAppContext());

			// Calls start while no timer runs; if start returns early, the flag stays false, so
			// the next refresh tries again.
			if (!mStartTmcTimer) {
				start();
			}
		}
	}

	/**
	 * 获取位置
	 */
	private CldRoamParamPosition getLocPosition() {
		CldLocator.GPSPosInfo mGPSInfo = CldLocator.getGpsPosInfo();
		HPLocAPI.HPLocCurrentPosition mCurPosition = CldLocator.getCurrentPosition();
		CldRoamParamPosition mPos;
		// Only the GPS info is checked for null; x, y and direction are read from the current
		// position.
		if (mGPSInfo == null) {
			mPos = null;
		} else {
			mPos = new CldRoamParamPosition();
			mPos.x = (int) mCurPosition.getPosition().x;
			mPos.y = (int) mCurPosition.getPosition().y;
			// Maps the angle with (450 - d) % 360, so 90 gives 0, 0 gives 90 and 180 gives 270.
			mPos.direction = (450 - mCurPosition.b9Direction) % 360;
			// The cast binds before the multiplication, so the speed is truncated first: 12.7
			// becomes 12000.
			mPos.speed = (int) mGPSInfo.gpsInfo.dSpeed * 1000;
		}
		return mPos;
	}

	public void setTmcPlayContent(String mTmcContent) {
		// Empty text is ignored and leaves any pending playback running.
		if(TextUtils.isEmpty(mTmcContent)){
			return;		
		}
		this.mContent = mTmcContent;
		mPlayCount = 0;
		// New text replaces any pending playback and resets the retry count.
		if (mPlayTimer != null && !mPlayTimer.isCancelled()) {
			mPlayTimer.cancel(false);
		}

		mPlayTimer = CldTask.schedule(new Runnable() {

			@Override
			public void run() {
				// While other voice is playing, the task retries every two seconds. The first five
				// busy runs raise mPlayCount to 5, and the sixth busy run cancels the task, so the
				// text is never spoken. After a successful play, the task cancels itself and
				// clears mContent.
				if (!CldVoiceApi.isPlayingVoice) {
					// 播报ktmc内容
					CldVoiceApi.PlayVoice(mContent, 10);
					if (getInstance().getEDogListener() != null && !TextUtils.isEmpty(mContent)) {
						getInstance().getEDogListener().onUpdateRoadBroadcast(mContent);
					}
					mPlayTimer.cancel(false);
					mContent = "";
				} else {
					if (mPlayCount == 5) {
						mPlayTimer.cancel(false);
					} else {
						mPlayCount++;
					}
				}

			}
		}, 500, 2000);
	}

	void stop() {
		if (tmcTimer != null) {
			tmcTimer.cancel(false);
			// The running flag is reset only when a timer exists, while the history is always
			// dropped, so positions are collected again from empty.
			mStartTmcTimer = false;
		}
		mUpdateParam = null;
	}

	void setMapview(MapView mapView) {
		this.mapview = mapView;
	}
	
	MapView getMapView(){
		return mapview;
	}
	
	void setEDogListener(IEDogListener eDogListener){
		this.eDogListener = eDogListener;
	}
	
	public IEDogListener getEDogListener(){
		return eDogListener;
	}

}
