/*
 * Runs the bus, metro, nearby-station and path-detail queries behind the CldKBusPlanAPI facade.
 * Each method follows the same path. If CldPhoneNet reports no connection, the listener gets error
 * 10001 at once and nothing is sent. Otherwise CldSapKBusPlan builds a request,
 * CldHttpClient.getBytes fetches its url, and the response callback hands the bytes to a
 * CldSapKBusPlanParse converter. A fresh CldKReturn per call carries the error code from the
 * offline check, the parser or CldOlsErrManager to the listener, so calls share no state beyond
 * the singleton.
 */
package com.belbetra.ols.module.bus;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.module.bus.bean.CldPathInfo;
import com.belbetra.ols.module.bus.bean.CldPtsChangeScheme;
import com.belbetra.ols.module.bus.bean.CldStation;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldShapeCoords;

import java.util.List;

public class CldBllKBusPlan {

	/**
	 * The single shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static CldBllKBusPlan instance;
	
	private CldBllKBusPlan(){
		
	}
	
	public static CldBllKBusPlan getInstance(){
		if(instance == null){
			instance = new CldBllKBusPlan();
		}
		return instance;
	}
	
	public void getBusRoutePlan(CldShapeCoords start,CldShapeCoords destination,CldKBusPlanAPI.CldBusPlanType planType,
			final CldKBusPlanAPI.ICldBusRoutePlanListener listener){
		// errRes is final so the anonymous callback can fill in the url and error code after the
		// request returns; request, by contrast, only supplies the url.
		final CldKReturn errRes = new CldKReturn();
		// The offline check runs before any request is built: the listener gets 10001 and a null
		// list, and with no listener the call simply returns.
		if(!CldPhoneNet.isNetConnected()){
			if(listener != null){
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
			return;
		}
		final CldKReturn request = CldSapKBusPlan.getBusRoutePlan(start, destination, planType);
		CldResponse.ICldResponse<byte[]> responseCallback = new CldResponse.ICldResponse<byte[]>() {
			
			@Override
			public void onResponse(byte[] response) {
				// The request url is copied into errRes before parsing; whatever errCode errRes
				// holds after the parser runs is what the listener receives, alongside the parsed
				// list.
				errRes.url = request.url;
				List<CldPtsChangeScheme> listResult = CldSapKBusPlanParse.covertRoutPlan(response, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode, listResult);
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or server failure, CldOlsErrManager sets errRes from the
				// VolleyError, and in this path the listener always gets a null list.
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode, null);
				}
			}
			
			// No query in this class uses the request key.
			@Override
			public void onGetReqKey(String reqKey) {		
			}
		};
		// The method returns before any result exists; the listener is called later from
		// responseCallback.
		CldHttpClient.getBytes(request.url, responseCallback);
	}
	
	public void getMetroRoutePlan(int startStId, int destStId, int cityId, CldKBusPlanAPI.CldBusPlanType planType,
			final CldKBusPlanAPI.ICldBusRoutePlanListener listener){
		final CldKReturn errRes = new CldKReturn();
		if(!CldPhoneNet.isNetConnected()){
			if(listener != null){
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
			return;
		}
		// Same flow as getBusRoutePlan; only the request differs, which addresses stations by id
		// within a city.
		final CldKReturn request = CldSapKBusPlan.getMetroRoutePlan(startStId, destStId, cityId, planType);
		CldResponse.ICldResponse<byte[]> responseCallback = new CldResponse.ICldResponse<byte[]>() {
			
			@Override
			public void onResponse(byte[] response) {
				errRes.url = request.url;
				List<CldPtsChangeScheme> listResult = CldSapKBusPlanParse.covertRoutPlan(response, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode, listResult);
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode, null);
				}
			}
			
			@Override
			public void onGetReqKey(String reqKey) {		
			}
		};
		CldHttpClient.getBytes(request.url, responseCallback);
	}
	
	public void getNearStation(int distId, CldShapeCoords centerPoint, int searchR, int searchType,
			final CldKBusPlanAPI.ICldNearStationListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if(!CldPhoneNet.isNetConnected()){
			if(listener != null){
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
			return;
		}
		// searchR and searchType pass unchanged into the request; the parser here yields a list of
		// stations.
		final CldKReturn request = CldSapKBusPlan.getNearStation(distId, centerPoint, searchR, searchType);
		CldResponse.ICldResponse<byte[]> responseCallback = new CldResponse.ICldResponse<byte[]>() {
			
			@Override
			public void onResponse(byte[] response) {
				errRes.url = request.url;
				List<CldStation> listResult = CldSapKBusPlanParse.covertNearStation(response, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode, listResult);
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode, null);
				}
			}
			
			@Override
			public void onGetReqKey(String reqKey) {		
			}
		};
		CldHttpClient.getBytes(request.url, responseCallback);
	}
	
	public void getPathInfo(int distId, long pathId, long sId, long eId, final CldKBusPlanAPI.ICldPathInfoListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if(!CldPhoneNet.isNetConnected()){
			if(listener != null){
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
			return;
		}
		final CldKReturn request = CldSapKBusPlan.getPathInfo(distId, pathId, sId, eId);
		CldResponse.ICldResponse<byte[]> responseCallback = new CldResponse.ICldResponse<byte[]>() {
			
			@Override
			public void onResponse(byte[] response) {
				errRes.url = request.url;
				// Every parsed path object is returned, whereas getOtherPathPts uses only the
				// first.
				List<CldPathInfo> listOfPathInfo = CldSapKBusPlanParse.covertPathInfoList(response, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode, listOfPathInfo);
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode, null);
				}
			}
			
			@Override
			public void onGetReqKey(String reqKey) {		
			}
		};
		CldHttpClient.getBytes(request.url, responseCallback);
	}
	
	/**
	 * Fetches one path with the same pts_path request as getPathInfo, then swaps it into the
	 * caller's changeScheme; the int ids widen to long for that request.
	 */
	public void getOtherPathPts(int distId, int pathId, int sId, int eId, final CldPtsChangeScheme changeScheme, 
			final CldKBusPlanAPI.ICldOtherPathPtsListener listener){
		final CldKReturn errRes = new CldKReturn();
		if(!CldPhoneNet.isNetConnected()){
			if(listener != null){
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
			return;
		}
		final CldKReturn request = CldSapKBusPlan.getPathInfo(distId, pathId, sId, eId);
		CldResponse.ICldResponse<byte[]> responseCallback = new CldResponse.ICldResponse<byte[]>() {
			
			@Override
			public void onResponse(byte[] response) {
				errRes.url = request.url;
				List<CldPathInfo> listOfPathInfo = CldSapKBusPlanParse.covertPathInfoList(response, errRes);
				// Only the first parsed path is used, and it is applied to changeScheme in place.
				// If the list is null or empty, its first entry is null, or changeScheme is null,
				// the listener gets 10004 and null instead, whatever errCode the parser left.
				if(listOfPathInfo != null && listOfPathInfo.size() > 0 && listOfPathInfo.get(0) != null && changeScheme != null){
					CldPathInfo cldPathInfo = listOfPathInfo.get(0);
					changeScheme.changeOtherPath(cldPathInfo);
				} else  {
					if(listener != null){
						listener.onGetResult(10004, null);
					}
					return;
				}
				
				if (listener != null) {
					// The scheme that was passed in is handed back, now holding the new path,
					// together with the parser's error code.
					listener.onGetResult(errRes.errCode, changeScheme);
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode, null);
				}
			}
			
			@Override
			public void onGetReqKey(String reqKey) {		
			}
		};
		CldHttpClient.getBytes(request.url, responseCallback);
	}
}
