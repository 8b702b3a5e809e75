/*
 * Obtains the signing key for statistics uploads and posts the two kinds of statistic records,
 * turning each response into an error code for the caller. initKey runs on a pool thread: it uses
 * a stored key or polls the server until one arrives, then hands it to CldSapKStat. The upload
 * methods build requests through CldSapKStat, post them asynchronously and pass each result
 * through errCodeFix. For some codes errCodeFix clears the key and calls initKey again, or acts on
 * the session. isRequestKey is shared between initKey and its worker task.
 */
package com.belbetra.ols.module.stat;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.module.stat.bean.CldDownloadFailedInfo;
import com.belbetra.ols.module.stat.bean.CldHYUpData;
import com.belbetra.ols.module.stat.parse.ProtStatKey;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;

public class CldBllKStat {
	
	private static CldBllKStat instance;
	
	/**
	 * Set while a key fetch is running; initKey does nothing while it is true, and the worker
	 * clears it once a key is installed.
	 */
	private boolean isRequestKey = false;
	
	private CldBllKStat() {
	}
	
	/**
	 * Creates the single instance on first call, checking again under the class lock so two
	 * threads racing here construct only one.
	 */
	public static CldBllKStat getInstance() {
		if (instance == null) {
			synchronized (CldBllKStat.class) {
				if (instance == null) {
					instance = new CldBllKStat();
				}
			}
		}
		return instance;
	}
	
	/** 初始化KStat要用的密钥，可以随便调用 */
	public void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener) {
		// Returns at once when a fetch is under way; otherwise the flag is set before the task is
		// queued, so calls made in the meantime are ignored.
		if (!isRequestKey) {
			isRequestKey = true;
			CldOlsThreadPool.submit(new Runnable() {
				@Override
				public void run() {
					// Starts from the key held in memory or settings; when that is non-empty the
					// loop is skipped and the key goes straight to CldSapKStat.
					String cldKStatKey = CldDalKStat.getInstance().getCldKStatKey();
					// Seconds to wait after a failed fetch, growing by 5 per failed round up to
					// 30: the waits run 5, 10, 15, 20, 25, 30, 30 and so on.
					int slpTimer = 5;
					while (TextUtils.isEmpty(cldKStatKey)) {
						// With no network, waits 3 seconds and checks again without contacting the
						// server or growing the delay.
						if (!CldPhoneNet.isNetConnected()) {
							try {
								Thread.sleep(3 * 1000);
							} catch (Exception e) {
							}
							continue;
						}
						// Builds the signed key request, fetches it synchronously on this worker
						// thread and parses the body into ProtStatKey, recording errors in errRes.
						CldKReturn errRes = CldSapKStat.initKeyCode();
						String strRtn = CldHttpClient.get(errRes.url);
						ProtStatKey protKeyCode = CldSapParser.parseJson(strRtn, ProtStatKey.class,
								errRes);
						CldLog.d("ols", errRes.errCode + "_initKstatKey");
						CldLog.d("ols", errRes.errMsg + "_initKstatKey");
						CldOlsErrManager.handleErr(errRes, null);
						// A parse failure, a non-zero error code, or a missing or empty code each
						// count as failure and lead to the back-off wait.
						if (protKeyCode == null || errRes.errCode != 0 || protKeyCode.data == null
								|| TextUtils.isEmpty(protKeyCode.data.code)) {
							for (int i = 0; i < slpTimer; i++) {
								try {
									Thread.sleep(1 * 1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
									// break leaves only the wait loop, so an interrupt cuts the
									// wait short and the fetch is retried at once.
									break;
								}
							}
						} else {
							// On success the key is cached in memory and settings before the loop
							// ends.
							cldKStatKey = protKeyCode.data.code;
							CldDalKStat.getInstance().setCldKStatKey(cldKStatKey);
							break;
						}
						if (slpTimer >= 30) {
							slpTimer = 30;
						} else {
							slpTimer += 5;
						}
					}
					// Decodes and installs the key that signs uploads; this line is reached only
					// once the loop holds a non-empty key.
					CldSapKStat.setKeyCode(cldKStatKey);
					// Clearing the flag here lets a later initKey call start a fresh fetch, as
					// errCodeFix does after a 402.
					isRequestKey = false;
					if (listener != null) {
						listener.onInitReslut();
					}
				}
			});
		}
	}

	/**
	 * Posts one record and reports a code to listener from the network callback. A null record
	 * reports 10100 at once and sends nothing. listener may be null.
	 */
	public void uploadHYData(CldHYUpData upData, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (upData == null) {
			CldLog.e("ols", "uploadHYData param is null!");
			if (listener != null) {
				listener.onGetResult(10100);
			}
		} else {
			// The request is built with CldSapKStat's current key code, which initKey sets.
			final CldKReturn request = CldSapKStat.uploadHYData(upData);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false,
					new CldResponse.ICldResponse<ProtBase>() {
						@Override
						public void onResponse(ProtBase result) {
							// A parsed body supplies errcode and errmsg; a null result is recorded
							// as 10004 with a fixed message.
							if (result != null) {
								errRes.errCode = result.getErrcode();
								errRes.errMsg = result.getErrmsg();
							} else {
								errRes.errCode = 10004;
								errRes.errMsg = "\u89e3\u6790\u9519\u8bef";
							}
							CldOlsErrManager.handleErr(request, errRes);
							// errCodeFix runs before the listener hears the result, so after a 402
							// the key is already cleared and a new fetch already requested.
							errCodeFix(errRes);
							CldLog.d("ols", errRes.errCode + "_uploadHYData");
							CldLog.d("ols", errRes.errMsg + "_uploadHYData");
							if (listener != null) {
								listener.onGetResult(errRes.errCode);
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							// Transport failures skip errCodeFix; handlerException fills errRes
							// before the listener receives its code.
							CldOlsErrManager.handlerException(error, errRes);
							if (listener != null) {
								listener.onGetResult(errRes.errCode);
							}
						}

						@Override
						public void onGetReqKey(String key) {
						}
					});
		}

	}

	/**
	 * Same flow as uploadHYData, for a download-failure record: null input reports 10100,
	 * otherwise the result is posted and passed through errCodeFix.
	 */
	public void upDownloadFailed(CldDownloadFailedInfo failedInfo, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (failedInfo == null) {
			CldLog.e("ols", "upDownloadFailed param is null!");
			if (listener != null) {
				listener.onGetResult(10100);
			}
		} else {
			final CldKReturn request = CldSapKStat.upDownloadFailed(failedInfo);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false,
					new CldResponse.ICldResponse<ProtBase>() {
						@Override
						public void onResponse(ProtBase result) {
							if (result != null) {
								errRes.errCode = result.getErrcode();
								errRes.errMsg = result.getErrmsg();
							} else {
								errRes.errCode = 10004;
								errRes.errMsg = "\u89e3\u6790\u9519\u8bef";
							}
							CldOlsErrManager.handleErr(request, errRes);
							errCodeFix(errRes);
							CldLog.d("ols", errRes.errCode + "_upDownloadFailed");
							CldLog.d("ols", errRes.errMsg + "_upDownloadFailed");
							if (listener != null) {
								listener.onGetResult(errRes.errCode);
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							CldOlsErrManager.handlerException(error, errRes);
							if (listener != null) {
								listener.onGetResult(errRes.errCode);
							}
						}

						@Override
						public void onGetReqKey(String key) {
						}
					});
		}

	}
	
	/**
	 * Acts on three codes and ignores all others: 402 clears the stored key and requests a new
	 * one, 500 asks for a session re-login, and 501 may invalidate the session.
	 */
	public void errCodeFix(CldKReturn res) {
		switch (res.errCode) {
		// KStat密钥失效
		case 402:
			// The key must be emptied first, because initKey reads the stored key and a non-empty
			// one would skip the server fetch.
			CldDalKStat.getInstance().setCldKStatKey("");
			// Does nothing if a fetch is already running.
			CldBllKStat.getInstance().initKey(null);
			break;
		case 500:
			CldKDecoupAPI.getInstance().sessionRelogin();
			break;
		case 501:
			String oldSession = CldKDecoupAPI.getInstance().parseSession(res);
			// Comparing with the current session means a 501 naming an older, already replaced
			// session is ignored.
			if (oldSession.equals(CldKDecoupAPI.getInstance().getSession()) && !TextUtils.isEmpty(oldSession)) {
				CldKDecoupAPI.getInstance().sessionInvalid(501, 0);
			}
			break;
		default:
			break;
		}
	}

}
