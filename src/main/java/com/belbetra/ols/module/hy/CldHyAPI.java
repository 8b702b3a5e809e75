/*
 * Client entry points for adding a truck record and for listing truck records. Each method asks
 * CldDalHy for a prepared request using the app and business ids from CldOlsEnv, the device duid
 * and the user kuid. It posts that request asynchronously with CldHttpClient and reports the
 * outcome through a listener. On a response, the reply is parsed into errRes and passed to
 * CldOlsErrManager.handleErr before the listener is called; on a network error, handlerException
 * fills errRes instead. A null listener is allowed and simply gets no callback.
 */
package com.belbetra.ols.module.hy;

import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.hy.bean.CldTruckParam;
import com.belbetra.ols.module.hy.parse.ProtTruckParam;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.ols.tools.model.ICldOlsResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class CldHyAPI {

	private static CldHyAPI instance;

	private CldHyAPI() {

	}

	public static CldHyAPI getInstance() {

		if (instance == null) {
			synchronized (CldHyAPI.class) {
				if (instance == null) {
					instance = new CldHyAPI();
				}
			}
		}

		return instance;
	}

	public void addTruckInfo(CldTruckParam truckParam, final ICldOlsResultListener listener) {

		// Created before posting and captured by both callbacks. Each callback fills it and then
		// copies its code and message into a new CldErrCode for the listener.
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = CldDalHy.getInstance().getAddTruckInfo(
				truckParam,
				CldOlsEnv.getInstance().getAppid(),
				CldKDeviceAPI.getDuid(),
				CldKDecoupAPI.getInstance().getKuid(),
				CldOlsEnv.getInstance().getBussinessid());
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new CldResponse.ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_cremsg");
				CldLog.d("ols", errRes.errMsg + "_cremsg");

				// handleErr receives both the request and the parsed result before the listener is
				// called.
				CldOlsErrManager.handleErr(request, errRes);
				if (listener != null) {
					CldErrCode errCode = new CldErrCode();
					errCode.errCode = errRes.errCode;
					errCode.errMsg = errRes.errMsg;
					listener.onGetResult(errCode);
				}

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					CldErrCode errCode = new CldErrCode();
					errCode.errCode = errRes.errCode;
					errCode.errMsg = errRes.errMsg;
					listener.onGetResult(errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKEy) {}

			
		});
	}
	
	public void getTruckInfos(final int history, final ICldOlsHyTruckInfosListener listener) {

		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = CldDalHy.getInstance().getTruckInfos(
				CldOlsEnv.getInstance().getAppid(),
				CldKDeviceAPI.getDuid(),
				CldKDecoupAPI.getInstance().getKuid(),
				CldOlsEnv.getInstance().getBussinessid(),
				history);
		CldHttpClient.post(request.url, request.jsonPost, ProtTruckParam.class, new CldResponse.ICldResponse<ProtTruckParam>() {

			@Override
			public void onResponse(ProtTruckParam response) {
				CldSapParser.parseObject(response, ProtTruckParam.class, errRes);
				CldLog.d("ols", errRes.errCode + "_cremsg");
				CldLog.d("ols", errRes.errMsg + "_cremsg");

				CldOlsErrManager.handleErr(request, errRes);
				if (listener != null) {
					CldErrCode errCode = new CldErrCode();
					errCode.errCode = errRes.errCode;
					errCode.errMsg = errRes.errMsg;
					// The truck list comes from response.data whenever a response object exists.
					// It is passed alongside the error code even when that code reports a failure.
					listener.onGetTruckInfos(errCode, response != null ? response.data : null);
				}

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					CldErrCode errCode = new CldErrCode();
					errCode.errCode = errRes.errCode;
					errCode.errMsg = errRes.errMsg;
					// A network failure always reports a null list.
					listener.onGetTruckInfos(errCode, null);
				}
			}

			@Override
			public void onGetReqKey(String reqKEy) {}

		});
	}
	
	/**
	 * Callback for getTruckInfos; truckInfos is null after a network failure or a null response.
	 */
	public interface ICldOlsHyTruckInfosListener{
		public void onGetTruckInfos(CldErrCode error, List<CldTruckParam> truckInfos);
	}
}
