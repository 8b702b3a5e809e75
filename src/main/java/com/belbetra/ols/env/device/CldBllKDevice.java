/*
 * Fetches and stores the request key, the device id (duid) and the server clock offset that later
 * online calls depend on, retrying each until it succeeds. initKey runs its retry loop on a pool
 * thread and calls its listener once a key is stored. initDuid and initSvrTime loop on the calling
 * thread and block until they succeed. deviceRegister stores the duid and an MD5 fingerprint of
 * device fields, which initDuid compares to decide whether to send updated device info. errCodeFix
 * is applied to request results: a 402 clears the stored key and starts a new key fetch.
 */
package com.belbetra.ols.env.device;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.device.parse.ProtGetDeviceInfo;
import com.belbetra.ols.env.device.parse.ProtGetSvrTime;
import com.belbetra.ols.tools.MD5Util;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtKeyCode;
import com.belbetra.setting.CldSetting;

public class CldBllKDevice {
	private static CldBllKDevice instance;
	private final String TAG = "ols_device";
	
	/**
	 * Stops a second key fetch from starting while one runs; it is set before the task is
	 * submitted and cleared only after a key is stored.
	 */
	private boolean isRequestKey = false;
	private CldBllKDevice(){
		
	}
	public static CldBllKDevice getInstance(){
		if(instance == null){
			synchronized (CldBllKDevice.class) {
				if(instance == null){
					instance = new CldBllKDevice();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 初始化加密参数
	 * @param listener
	 */
	public void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener){
		// A call made while a fetch is running returns at once and never calls its listener.
		if (!isRequestKey) {
			isRequestKey = true;
			CldOlsThreadPool.submit(new Runnable() {

				@Override
				public void run() {
					// If a key is already stored, the loop is skipped and the listener fires at
					// once on the pool thread.
					String CldKAKey = CldDalDevice.getInstance().getCldKAKey();
					int slpTimer = 5;
					while (TextUtils.isEmpty(CldKAKey)) {
						int sleepSc = 0;

						// While offline, it polls every 3 s and skips the backoff step, so time
						// spent offline does not lengthen later waits.
						if (!CldPhoneNet.isNetConnected()) {
							try {
								Thread.sleep(3000);
							} catch (Exception e) {
							}
							continue;
						}

						CldKReturn errRes = CldSapKDevice.initKeyCode();
						String strRtn = CldHttpClient.get(errRes.url);
						ProtKeyCode protKeyCode = CldSapParser.parseJson(
								strRtn, ProtKeyCode.class, errRes);

						CldLog.d(TAG, errRes.errCode + "_initKAKey");
						CldLog.d(TAG, errRes.errMsg + "_initKAKey");
						CldOlsErrManager.handleErr(errRes, null);

						// 请求结果为错误或KEY异常符合重试机制
						if (protKeyCode == null || errRes.errCode != 0
								|| TextUtils.isEmpty(protKeyCode.code)) {
							// Waits slpTimer seconds in 1 s steps; an interrupt only cuts the wait
							// short, and the request is still retried.
							while (sleepSc < slpTimer) {
								try {
									Thread.sleep(1000);
									sleepSc++;
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
							}
						} else {
							CldKAKey = protKeyCode.code;
							CldDalDevice.getInstance().setCldKAKey(CldKAKey);
						}

						// 失败重试等待时间递增，最大30
						if (slpTimer >= 30) {
							slpTimer = 30;
						} else {
							slpTimer = slpTimer + 5;
						}
					}
					// The key is handed to the request layer before the flag is cleared and the
					// listener runs, so requests made by the listener can use it.
					CldSapKDevice.setKeyCode(CldKAKey);
					isRequestKey = false;
					if (listener != null) {
						listener.onInitReslut();
					}
				}
			});
		}
	}
	
	//DUID初始化放在加密参数之后
	public void initDuid(final CldOlsEnv.ICldOlsBaseInitListener listener){
		// A duid of 0 means not registered yet; the loop ends only when a positive duid has been
		// stored.
		long duid = CldDalDevice.getInstance().getDuid();
		int slpTimer = 5;
		while (0 == duid) {
			int sleepSc = 0;

			if (!CldPhoneNet.isNetConnected()) {
				try {
					Thread.sleep(3000);
				} catch (Exception e) {
				}
				continue;
			}
			int errCode = deviceRegister().errCode;
			long temp = CldDalDevice.getInstance().getDuid();
			// 注册请求结果为错误或DUID无效符合重试机制
			if (!(errCode == 0 || errCode == 301) || temp <= 0) {
				while (sleepSc < slpTimer) {
					try {
						Thread.sleep(1000);
						sleepSc++;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			} else {
				duid = temp;
			}

			// 失败重试等待时间
			if (slpTimer >= 30) {
				slpTimer = 30;
			} else {
				slpTimer = 5;
			}
		}
		// The listener runs before the fingerprint check, so any device-info update below comes
		// after the callback.
		if(listener!=null){
			listener.onInitDuid();
		}
		
		// Builds the same string that deviceRegister fingerprints, so a changed MAC, IMEI, IMSI or
		// app version yields a different MD5.
		String sourceStr = duid + CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getWifiMac())
				+ CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getBlueMac())
				+ CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getImei())
				+ CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getImsi())
				+ CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getAppver());
		String MD5duid = MD5Util.MD5(sourceStr);
		if (!MD5duid.equals(CldSetting.getString("MD5duid"))) {
			// 设备信息变化时更新
			if (deviceRegister().errCode == 301) {
				updateDeviceInfo();
			}
		}
	}
	
	/**
	 * 盒子注册
	 */
	public CldKReturn deviceRegister(){
		CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			// When offline, it returns 10001 without sending a request.
			errRes.errCode = 10001;
			return errRes;
		}
		
		//调用注册接口
		CldKReturn request = CldSapKDevice.deviceRegister(
				CldOlsEnv.getInstance().getDeviceCode(),
				CldOlsEnv.getInstance().getDeviceName(), CldOlsEnv.getInstance().getOsType(),
				CldOlsEnv.getInstance().getApptype(), CldOlsEnv.getInstance().getSDKVersion(),
				CldOlsEnv.getInstance().getModel(), CldOlsEnv.getInstance().getWifiMac(),
				CldOlsEnv.getInstance().getBlueMac(), CldOlsEnv.getInstance().getImei(),
				CldOlsEnv.getInstance().getSN(), CldOlsEnv.getInstance().getProver(),
				null, CldOlsEnv.getInstance().getAppver(), CldOlsEnv.getInstance().getMapver(),
				CldOlsEnv.getInstance().getImsi());
		String strRtn = CldHttpClient.post(request.url, request.jsonPost);
		//JSON解析
		ProtGetDeviceInfo protDeviceInfo = CldSapParser.parseJson(strRtn,
				ProtGetDeviceInfo.class, request);
		
		CldLog.d(TAG, request.errCode + "_deviceReg");
		CldLog.d(TAG, request.errMsg + "_deviceReg");
		CldOlsErrManager.handleErr(request, null);
		
		//错误码特殊处理
		errCodeFix(request);
		
		//结果处理
		if (protDeviceInfo!=null && (request.errCode == 0 || request.errCode == 301) && protDeviceInfo.duid > 0) {
			CldDalDevice.getInstance().setDuid(protDeviceInfo.duid);
			// The fingerprint uses the duid read back after it is stored.
			String sourceStr = CldDalDevice.getInstance().getDuid()
					+ CldPubFuction.isStrParmRequest("",CldOlsEnv.getInstance().getWifiMac())
					+ CldPubFuction.isStrParmRequest("",CldOlsEnv.getInstance().getBlueMac())
					+ CldPubFuction.isStrParmRequest("",CldOlsEnv.getInstance().getImei())
					+ CldPubFuction.isStrParmRequest("",CldOlsEnv.getInstance().getImsi())
					+ CldPubFuction.isStrParmRequest("",CldOlsEnv.getInstance().getAppver());
			String MD5duid = MD5Util.MD5(sourceStr);
			CldSetting.put("MD5duid", MD5duid);
		} else {
			request.errCode = 10004;
			CldLog.e(TAG, "duid parse err!");
		}
		
		return request;
	}
	
	/**
	 * 更新盒子信息
	 */
	public void updateDeviceInfo(){
		// The callbacks fill errRes asynchronously and it is not returned, so results go only to
		// logging, error handling and errCodeFix.
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			return;
		}
		CldKReturn request  = CldSapKDevice.updateDeviceInfo(
				CldDalDevice.getInstance().getDuid(),
				CldOlsEnv.getInstance().getDeviceName(), CldOlsEnv.getInstance().getOsType(),
				CldOlsEnv.getInstance().getApptype(), CldOlsEnv.getInstance().getSDKVersion(),
				CldOlsEnv.getInstance().getModel(), CldOlsEnv.getInstance().getWifiMac(),
				CldOlsEnv.getInstance().getBlueMac(), CldOlsEnv.getInstance().getImei(),
				CldOlsEnv.getInstance().getSN(), CldOlsEnv.getInstance().getProver(),
				null, CldOlsEnv.getInstance().getAppver(), CldOlsEnv.getInstance().getMapver(),
				CldOlsEnv.getInstance().getImsi());
		
		// The post is asynchronous; this method returns before any response arrives.
		CldHttpClient.post(request.url, request.jsonPost,ProtBase.class,
				new CldResponse.ICldResponse<ProtBase>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
					}

					@Override
					public void onResponse(ProtBase response) {
						CldSapParser.parseObject(response,
								ProtBase.class, errRes);
						
						CldLog.d(TAG, errRes.errCode + "_deviceUpdte");
						CldLog.d(TAG, errRes.errMsg + "_deviceUpdte");
						CldOlsErrManager.handleErr(errRes, null);
						
						//错误码特殊处理
						errCodeFix(errRes);
					}

					@Override
					public void onGetReqKey(String key) {

					}
				});
	}

	/**
	 * 初始化设备时间
	 */
	public void initSvrTime(){
		CldKReturn errRes = new CldKReturn();

		boolean isInited = false;
		int slpTimer = 5;
		while (!isInited) {
			int sleepSc = 0;

			if (!CldPhoneNet.isNetConnected()) {
				try {
					Thread.sleep(3000);
				} catch (Exception e) {
				}
				continue;
			}

			errRes = CldSapKDevice.getKAconfig();
			String strRtn = CldHttpClient.get(errRes.url);
			ProtGetSvrTime protSvrTime = CldSapParser.parseJson(strRtn,
					ProtGetSvrTime.class, errRes);

			CldLog.d(TAG, errRes.errCode + "_initSvrtime");
			CldLog.d(TAG, errRes.errMsg + "_initSvrtime");
			CldOlsErrManager.handleErr(errRes, null);
			//错误码特殊处理
			errCodeFix(errRes);

			// 请求结果为错误或时间无效符合重试机制
			if (protSvrTime == null || protSvrTime.data == null
					|| errRes.errCode != 0) {
				while (sleepSc < slpTimer) {
					try {
						Thread.sleep(1000);
						sleepSc++;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			} else {
				// Stores local time minus server time. For example, local 1000 and server 990
				// store 10, so server time is local time minus the stored value.
				long timeDif = CldPubFuction.getLocalTime() - protSvrTime.data.server_time;
				CldDalDevice.getInstance().setTimeDif(timeDif);
				isInited = true;
			}

			// 失败重试等待时间递增，最大30
			if (slpTimer >= 30) {
				slpTimer = 30;
			} else {
				slpTimer = slpTimer + 5;
			}
		}
	}
	
	/**
	 * 错误码特殊处理
	 * @param res
	 */
	public void errCodeFix(CldKReturn res) {
		// Only 402 is handled; every other code passes through unchanged.
		switch (res.errCode) {
		/**
		 * KEY值无效，重新获取KEY值
		 */
		case 402: {
			// The key is cleared first so that initKey's loop finds it empty and fetches a new
			// one; if a fetch is already running, initKey does nothing.
			CldDalDevice.getInstance().setCldKAKey("");
			initKey(null);
			break;
		}
		default:
			break;
		}
	}
}
