/*
 * Turns URLs from long to short form and back by posting a request to the server and reporting the
 * outcome to a listener. Each call first checks connectivity, then builds the request through
 * CldSapKUrlTrans, whose type code selects the direction, and sends it with CldHttpClient. The
 * response callback runs the reply through CldSapParser and CldOlsErrManager, then hands the
 * listener an error code plus the converted URL, or null on any failure. The single instance is
 * lazily created, and creating it sets the request key first.
 */
package com.belbetra.ols.module.urltranser;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.module.urltranser.parse.ProtUrlTransfer;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;

public class CldBllKUrlTrans {

	private static CldBllKUrlTrans instance;

	private final int LONG_TO_SHORT_TYPE = 1;
	private final int SHORT_TO_LONG_TYPE = 2;

	/**
	 * urlTransfer signs requests with the static key, so initKey must run before any request is
	 * built; doing it here ties that to first use of getInstance.
	 */
	private CldBllKUrlTrans() {
		CldSapKUrlTrans.initKey();
	}

	/**
	 * @return CldBllKUrlTrans的唯一实例
	 */
	public static CldBllKUrlTrans getInstance() {
		// Double-checked creation: the outer test skips locking once the instance exists, and the
		// inner test stops two racing threads from each creating one.
		if (null == instance) {
			synchronized (CldBllKUrlTrans.class) {
				if (null == instance) {
					instance = new CldBllKUrlTrans();

				}
			}
		}
		return instance;
	}

	public void long2shortUrl(String url, final CldKUrlTransAPI.ICldUrlTransListener listener) {
		// When offline no request is sent and the listener gets code 10001 with a null URL
		// straight away.
		if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetResult(10001, null);
			}
			return;
		}

		// A fresh error holder per call keeps concurrent requests from overwriting each other's
		// error code and message.
		final CldKReturn errRes = new CldKReturn();

		// Type 1 makes urlTransfer send the longurl parameter and leave shorturl out.
		final CldKReturn request = CldSapKUrlTrans.urlTransfer(LONG_TO_SHORT_TYPE, url, null);
		CldHttpClient.post(request.url, request.jsonPost, ProtUrlTransfer.class, new CldResponse.ICldResponse<ProtUrlTransfer>() {
			@Override
			public void onResponse(ProtUrlTransfer prot) {
				CldSapParser.parseObject(prot, ProtUrlTransfer.class, errRes);
				CldLog.d("ols", errRes.errCode + "_long2shortUrl");
				CldLog.d("ols", errRes.errMsg + "_long2shortUrl");
				CldOlsErrManager.handleErr(request, errRes);
				// The short URL is passed on only when the reply exists and parsing left errCode
				// at 0; otherwise the listener gets the error code with null.
				if (null != prot && errRes.errCode == 0) {
					if (null != listener) {
						listener.onGetResult(errRes.errCode, prot.shorturl);
					}
				} else {
					if (null != listener) {
						listener.onGetResult(errRes.errCode, null);
					}
				}

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport failures are converted into errRes, so the listener sees a code in the
				// same form as server errors.
				CldOlsErrManager.handlerException(error, errRes);
				if (null != listener) {
					listener.onGetResult(errRes.errCode, null);
				}

			}

			@Override
			public void onGetReqKey(String pKey) {
			}

		});
	}

	public void short2longUrl(String url, final CldKUrlTransAPI.ICldUrlTransListener listener) {

		if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetResult(10001, null);
			}
			return;
		}
		final CldKReturn errRes = new CldKReturn();

		// Type 2 makes urlTransfer send shorturl, the long URL argument being ignored for this
		// type.
		final CldKReturn request = CldSapKUrlTrans.urlTransfer(SHORT_TO_LONG_TYPE, null, url);

		CldHttpClient.post(request.url, request.jsonPost, ProtUrlTransfer.class, new CldResponse.ICldResponse<ProtUrlTransfer>() {
			@Override
			public void onResponse(ProtUrlTransfer prot) {
				CldSapParser.parseObject(prot, ProtUrlTransfer.class, errRes);
				CldLog.d("ols", errRes.errCode + "_short2longUrl");
				CldLog.d("ols", errRes.errMsg + "_short2longUrl");
				CldOlsErrManager.handleErr(request, errRes);
				// Mirrors long2shortUrl but reads longurl from the reply.
				if (null != prot && errRes.errCode == 0) {
					if (null != listener) {
						listener.onGetResult(errRes.errCode, prot.longurl);
					}
				} else {
					if (null != listener) {
						listener.onGetResult(errRes.errCode, null);
					}
				}

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (null != listener) {
					listener.onGetResult(errRes.errCode, null);
				}
			}

			@Override
			public void onGetReqKey(String key) {
			}

		});

	}
}
