/*
 * Runs the client side of the scat service: it obtains and caches a key, uploads device and app
 * parameters, checks for upgrades and for the online data version, and reports events and map
 * errors. Key acquisition loops on a pool thread with growing waits until a key is stored through
 * CldDalKScat and handed to CldSapKScat. The other calls build a request through CldSapKScat, send
 * it with CldHttpClient, parse the reply into a CldKReturn, pass it to CldOlsErrManager and then
 * to errCodeFix, which on code 402 wipes the key and starts initKey again. Calls with a listener
 * report code 10001 when there is no network, while uploadData just returns.
 */
package com.belbetra.ols.module.scat;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.hy.bean.CldTruckParam;
import com.belbetra.ols.module.scat.bean.CldEventReportInfor;
import com.belbetra.ols.module.scat.bean.CldUpgradeInfo;
import com.belbetra.ols.module.scat.parse.ProtOnlineJvVersion;
import com.belbetra.ols.module.scat.parse.ProtUpgradeInfo;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtKeyCode;

public class CldBllKScat {

	private static CldBllKScat instance;
	/**
	 * Lets initKey start only one key loop at a time: it is set on entry and cleared after a key
	 * is stored, so a second call made while the loop runs returns at once and its listener is
	 * never called.
	 */
	private boolean isRequestKey = false;

	private CldBllKScat() {
	}

	public static CldBllKScat getInstance() {
		if (instance == null) {
			synchronized (CldBllKScat.class) {
				if (instance == null) {
					instance = new CldBllKScat();
				}
			}
		}
		return instance;
	}

	/**
	* 初始化：key
	*/
	public void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener) {
		if (!isRequestKey) {
			isRequestKey = true;
		} else {
			return;
		}

		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {

				// Starts from the stored key; if one is already present the loop is skipped and
				// the key goes to CldSapKScat straight away.
				String code = CldDalKScat.getInstance().getCldKScatKey();
				// Seconds to wait after a failed request; it grows by 5 after each failure and
				// stops at 30, so the waits run 5, 10, 15, 20, 25, 30, 30 and so on.
				int slpTimer = 5;
				while (TextUtils.isEmpty(code)) {
					// While offline it polls every 3 seconds and skips the step that grows the
					// wait, so the wait does not grow with time spent offline.
					if (!CldPhoneNet.isNetConnected()) {
						try {
							Thread.sleep(3000);
						} catch (Exception e) {
						}
						continue;
					}
					CldKReturn errRes = CldSapKScat.initKeyCode();

					String strReturn = CldHttpClient.get(errRes.url);
					ProtKeyCode parseObject = CldSapParser.parseJson(strReturn, ProtKeyCode.class, errRes);

					CldLog.d("ols", errRes.errCode + "_initKpubKey");
					CldLog.d("ols", errRes.errMsg + "_initKpubKey");
					CldOlsErrManager.handleErr(errRes, null);
					// Only a parsed reply with error code 0 and a non-empty code is accepted, and
					// the key is persisted before the loop is left.
					if (parseObject != null && errRes.errCode == 0 && !TextUtils.isEmpty(parseObject.code)) {
						code = parseObject.code;
						CldDalKScat.getInstance().setCldKScatKey(code);
						break;
					} else {
						int k = 0;
						// Waits in one-second steps; an interrupt ends this wait early but not the
						// loop, which then retries.
						while (k < slpTimer) {
							try {
								Thread.sleep(1000);
								k++;
							} catch (InterruptedException e) {
								e.printStackTrace();
								break;
							}
						}
					}
					// 等待时间逐次加 5 秒，最多 30 秒
					if (slpTimer >= 30) {
						slpTimer = 30;
					} else {
						slpTimer += 5;
					}

				}

				CldSapKScat.setKeyCode(code);

				// Cleared before the listener runs, so a later initKey, such as the one errCodeFix
				// makes, can start a new loop.
				isRequestKey = false;

				if (listener != null) {
					listener.onInitReslut();
				}
			}
		});

	}

	public void uploadData() {
		if (!CldPhoneNet.isNetConnected()) {
			return;
		}
		// Created before the asynchronous post and filled in by whichever callback runs.
		final CldKReturn errRes = new CldKReturn();

		// Sends session, user, device, screen and version details from the environment and
		// decoupling APIs; the reply is only logged and checked, and no caller is notified.
		CldKReturn request = CldSapKScat.uploadData(CldOlsEnv.getInstance().getApptype(),
				CldOlsEnv.getInstance().getBussinessid(), CldKDecoupAPI.getInstance().getSession(),
				CldKDecoupAPI.getInstance().getKuid(), CldKDeviceAPI.getDuid(), CldOlsEnv.getInstance().getScreenW(),
				CldOlsEnv.getInstance().getScreenH(), CldOlsEnv.getInstance().getOsType(),
				CldOlsEnv.getInstance().getUimtype(), CldOlsEnv.getInstance().getWifiMac(),
				CldOlsEnv.getInstance().getImei(), CldOlsEnv.getInstance().getBlueMac(),
				CldOlsEnv.getInstance().getProver(), CldOlsEnv.getInstance().getAppver(),
				CldOlsEnv.getInstance().getModel(), CldOlsEnv.getInstance().getSN(),
				CldOlsEnv.getInstance().getSDKVersion(), CldOlsEnv.getInstance().getOSVersion());

		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new CldResponse.ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase response) {

				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_uploaddata");
				CldLog.d("ols", errRes.errMsg + "_uploaddata");

				CldOlsErrManager.handleErr(errRes, null);
				errCodeFix(errRes);
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
			}
		});
	}

	/**
	* 升级接口
	*/
	public void checkUpgrade(final int ver, int w, int h, final CldKScatAPI.ICldScatCheckUpgradeListener listener) {
		// out
		final CldKReturn errRes = new CldKReturn();
		// in
		if (!CldPhoneNet.isNetConnected()) {
			// 10001 is the code each listener in this class gets when the phone has no network.
			if (listener != null) {
				listener.onUpgradeCheckResult(10001);
			}
			return;
		}
		final CldKReturn request = CldSapKScat.checkUpgrade(CldOlsEnv.getInstance().getApptype(), ver, w, h);

		CldHttpClient.get(request.url, ProtUpgradeInfo.class, new CldResponse.ICldResponse<ProtUpgradeInfo>() {
			@Override
			public void onResponse(ProtUpgradeInfo response) {

				// Parsing fills errRes from the reply, and the same reply object is then used for
				// its upgrade fields.
				CldSapParser.parseObject(response, ProtUpgradeInfo.class, errRes);
				ProtUpgradeInfo parseObject = response;
				CldLog.d("ols", errRes.errCode + "_upgrade");
				CldLog.d("ols", errRes.errMsg + "_upgrade");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);

				if (parseObject != null && errRes.errCode == 0) {
					// protParse writes into the shared CldUpgradeInfo that
					// CldKScatAPI.getUpgradeInfo returns; the flag is set to 1 only when the
					// current version number is below the offered one, for example current 3 and
					// offered 5.
					parseObject.protParse(CldDalKScat.getInstance().getCldUpgradeInfo());
					CldUpgradeInfo upgradeCpt = CldDalKScat.getInstance().getCldUpgradeInfo();
					if (upgradeCpt.getCurVersionNum() < upgradeCpt.getUpgradeVersionNum()) {
						CldDalKScat.getInstance().getCldUpgradeInfo().setUpgradeFlag(1);
					}
				}
				// The listener is called with the final code whether or not the reply parsed, so
				// callers must check for 0 before reading the upgrade info.
				if (listener != null) {
					listener.onUpgradeCheckResult(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// handlerException fills errRes from the transport error, and that code is what
				// the listener receives.
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onUpgradeCheckResult(errRes.errCode);
				}
			}
		});

	}

	/**
	* 事件上报接口
	*/

	public void reportKtmcEvent(final CldEventReportInfor infor, final ICldResultListener listener) {
		// Unlike the callback-based calls, this request is posted synchronously on a pool thread
		// with a byte body.
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			if (listener != null) {
				listener.onGetResult(errRes.errCode);
			}
			return;
		}

		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				// A null infor skips the request, and a thrown exception is only printed; in both
				// cases the listener still gets whatever code errRes holds at that point.
				if (infor != null) {
					try {
						CldLog.d("ols", infor.toString());
						// in
						byte[] body = CldSapKScat.covertReportEvent(infor);

						// Null truck parameters and a limit type of -1 build the plain event
						// request.
						CldKReturn request = CldSapKScat.reportKtmcEvent(null, -1);
						String strReturn = CldHttpClient.post(request.url, body, false);
						CldSapParser.parseJson(strReturn, ProtBase.class, errRes);
						CldLog.d("ols", errRes.errCode + "_repEvent");
						CldLog.d("ols", errRes.errMsg + "_repEvent");
						CldOlsErrManager.handleErr(request, errRes);
						errCodeFix(errRes);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}
		});
	}

	/**
	* 事件上报接口
	*/

	public void reportKtmcEvent(final CldEventReportInfor infor, final CldTruckParam truckParam, final int limitType,
			final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			if (listener != null) {
				listener.onGetResult(errRes.errCode);
			}
			return;
		}

		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				if (infor != null) {
					try {
						CldLog.d("ols", infor.toString());
						// in
						byte[] body = CldSapKScat.covertReportEvent(infor);

						// Same flow as the two-argument form, except the request URL is built from
						// truckParam and limitType.
						CldKReturn request = CldSapKScat.reportKtmcEvent(truckParam, limitType);
						String strReturn = CldHttpClient.post(request.url, body, false);
						CldSapParser.parseJson(strReturn, ProtBase.class, errRes);
						CldLog.d("ols", errRes.errCode + "_repEvent");
						CldLog.d("ols", errRes.errMsg + "_repEvent");
						CldOlsErrManager.handleErr(request, errRes);
						errCodeFix(errRes);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}
		});
	}

	/**
	* 纠错
	*/
	public void reportMapErr(long regioncode, long x, long y, int type, String error, final ICldResultListener listener) {
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetResult(10001);
			}
			return;
		}

		final CldKReturn errRes = new CldKReturn();
		// The request carries app type, program version, user id and login name from the
		// environment along with the region code, coordinates, type and error text.
		final CldKReturn request = CldSapKScat.reportMapErr(CldOlsEnv.getInstance().getApptype(), CldOlsEnv
				.getInstance().getProver(), CldKDecoupAPI.getInstance().getKuid(), CldKDecoupAPI.getInstance()
				.getLoginname(), regioncode, x, y, type, error);
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new CldResponse.ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase response) {

				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_repMapErr");
				CldLog.d("ols", errRes.errMsg + "_repMapErr");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// The listener is called on both the response path and the error path.
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}
		});
	}

	/**
	* 检查导航数据版本号
	*
	*/
	public void checkOnlineJvVer(final CldKScatAPI.ICldScatCheckOnlineJvListener listener) {
		// out
		final CldKReturn errRes = new CldKReturn();
		// in
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetJvVer(10001, "");
			}
			return;
		}
		final CldKReturn request = CldSapKScat.checkOnlineJvVersion();
		CldHttpClient.get(request.url, ProtOnlineJvVersion.class, new CldResponse.ICldResponse<ProtOnlineJvVersion>() {

			@Override
			public void onGetReqKey(String reqKey) {
			}

			@Override
			public void onResponse(ProtOnlineJvVersion response) {

				CldSapParser.parseObject(response, ProtOnlineJvVersion.class, errRes);
				ProtOnlineJvVersion parseObject = response;
				CldLog.d("ols", errRes.errCode + "_checkJvVer");
				CldLog.d("ols", errRes.errMsg + "_checkJvVer");

				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				// out
				if (parseObject == null || errRes.errCode != 0 || TextUtils.isEmpty(parseObject.version)) {
					if (listener != null) {
						listener.onGetJvVer(errRes.errCode, "");
					}
				} else {
					String strOnlineJvVer = parseObject.version;
					if (listener != null) {
						listener.onGetJvVer(errRes.errCode, strOnlineJvVer);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetJvVer(errRes.errCode, "");
				}
			}

		});
	}

	/**
	* 错误码 402 时清空 key 并重新申请
	*/
	public void errCodeFix(CldKReturn errRes) {
		// Setting the key to empty in memory and in settings makes the initKey loop request a
		// fresh key instead of reusing the old one; initKey gets no listener, so nothing is told
		// when the new key arrives.
		switch (errRes.errCode) {
		case 402:
			CldDalKScat.getInstance().setCldKScatKey("");
			initKey(null);
			break;
		default:
			break;
		}
		return;
	}
}
